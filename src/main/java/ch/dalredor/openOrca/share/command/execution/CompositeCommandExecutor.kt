/*
 * Runs each sub-command of a composite command through CommandApplier against the same model
 * store, in list order, and folds their outcomes into one result. Every sub-command runs with
 * isCompositeUpdate set, and only the last one by position is told that it ends the update. Events
 * from the applied sub-commands are concatenated, and closesUpdate marks whichever event ends up
 * last as the end.
 */
package ch.dalredor.openOrca.share.command.execution

import ch.dalredor.openOrca.share.ActionEvent
import ch.dalredor.openOrca.share.CommandApplier
import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.CompositeCommandData
import ch.dalredor.openOrca.share.Event
import ch.dalredor.openOrca.share.ModelStore
import ch.dalredor.openOrca.share.ModelStoreChangeEvent
import ch.dalredor.openOrca.share.PropertyChangeEvent
import ch.dalredor.openOrca.share.Source
import ch.dalredor.openOrca.share.command.CommandApplication

internal object CompositeCommandExecutor : CommandExecutor {


    override fun execute(
        source: Source,
        isCompositeUpdate: Boolean,
        isLastEventOfCompositeUpdate: Boolean,
        modelStore: ModelStore,
        commandData: CommandData
    ): CommandApplication {

        val compositeCommandData = commandData as CompositeCommandData

        val commandCount = compositeCommandData.commands.size

        // The toList call makes every sub-command run before any outcome is inspected. For three
        // commands, only index 2 gets isCompositeEnd set to true.
        val applications =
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
                .toList()
        val events : List<Event> = applications
                .filter { it.applied }
                .flatMap { it.events }

        // Events of rejected sub-commands are dropped, so the last event that remains closes the
        // update. A composite whose sub-commands were all rejected is rejected itself.
        return if (applications.isNotEmpty() && applications.none { it.applied || it.sendCommand() }) {
            CommandApplication.rejected(compositeCommandData)
        } else {
            // With no sub-commands, the composite is applied with an empty event list. A
            // sub-command that sends its command without being applied also keeps the composite
            // from being rejected.
            CommandApplication.applied(events.dropLast(1) + events.takeLast(1).map(::closesUpdate), compositeCommandData)
        }
    }

    /**
     * Copies isCompositeEnd into the three event kinds that carry it, including the nested value
     * event; any other event passes through unchanged.
     */
    private fun closesUpdate(event: Event): Event = when (event) {
        is ModelStoreChangeEvent -> event.copy(isCompositeEnd = true)
        is PropertyChangeEvent -> event.copy(isCompositeEnd = true, valueChangeEvent = event.valueChangeEvent.copy(isCompositeEnd = true))
        is ActionEvent -> event.copy(isCompositeEnd = true)
        else -> event
    }


}
