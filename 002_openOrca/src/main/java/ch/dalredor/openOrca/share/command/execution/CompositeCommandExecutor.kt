package ch.dalredor.openOrca.share.command.execution

import ch.dalredor.openOrca.share.CommandApplier
import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.CompositeCommandData
import ch.dalredor.openOrca.share.Event
import ch.dalredor.openOrca.share.ModelStore
import ch.dalredor.openOrca.share.Source
import ch.dalredor.openOrca.share.command.CommandApplication

internal object CompositeCommandExecutor : CommandExecutor {


    override fun execute(
        source: Source,
        isCompositeUpdate: Boolean,
        isLastEvetOfCompositeUpdate: Boolean,
        modelStore: ModelStore,
        commandData: CommandData
    ): CommandApplication {

        val compositeCommandData = commandData as CompositeCommandData

        val commandCount = compositeCommandData.commands.size

        // The lazy sequence runs each sub-command in order only at toList, all against the same
        // store, so later commands see earlier changes. Only the last one gets isCompositeEnd;
        // with 3 commands that is index 2.
        val events : List<Event> =
            compositeCommandData.commands.asSequence()
                .mapIndexed { index, command ->
                    CommandApplier.apply(
                        source = source,
                        isCompositeUpdate = true,
                        isCompositeEnd = commandCount == index + 1,
                        modelStore = modelStore,
                        commandData = command
                    )
                }
                .filter { it.applied }
                .flatMap { it.events.asSequence() }
                .toList()

        // Reported as applied even when every sub-command was rejected. Events of rejected
        // sub-commands are dropped, so a rejected last one leaves no event with the end flag.
        return CommandApplication.applied(events, compositeCommandData)
    }


}
