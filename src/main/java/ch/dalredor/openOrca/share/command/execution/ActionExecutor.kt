/*
 * Turns an action command into a single action event without reading or changing the model store,
 * so the command is always reported as applied.
 */
package ch.dalredor.openOrca.share.command.execution

import ch.dalredor.openOrca.share.ActionCommandData
import ch.dalredor.openOrca.share.ActionEvent
import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.ModelStore
import ch.dalredor.openOrca.share.Source
import ch.dalredor.openOrca.share.command.CommandApplication

internal object ActionExecutor : CommandExecutor {


    override fun execute(
        source: Source,
        isCompositeUpdate: Boolean,
        isLastEventOfCompositeUpdate: Boolean,
        modelStore: ModelStore,
        commandData: CommandData
    ): CommandApplication {

        // The unchecked cast throws ClassCastException if a command of another kind is routed
        // here.
        val actionCommandData = commandData as ActionCommandData

        // The composite flags are passed through unchanged, but the event's source comes from the
        // command data rather than from the source parameter.
        return CommandApplication.applied(
            listOf(
                ActionEvent(
                    source = actionCommandData.source,
                    isCompositeUpdate = isCompositeUpdate,
                    isCompositeEnd = isLastEventOfCompositeUpdate,
                    actionName = actionCommandData.actionName,
                    modelIds = actionCommandData.modelIds)
            ),
            data = commandData
        )
    }


}
