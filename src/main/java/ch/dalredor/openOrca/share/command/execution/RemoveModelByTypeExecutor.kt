/*
 * Removes every model of one type from the store and emits one REMOVE store change event per
 * removed model, in the order that removeModels returns them. The command is rejected when no
 * model of that type is present, unless the policy forces it.
 */
package ch.dalredor.openOrca.share.command.execution

import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.ModelStore
import ch.dalredor.openOrca.share.ModelStoreChangeEvent
import ch.dalredor.openOrca.share.ModelStoreChangeEventType
import ch.dalredor.openOrca.share.RemoveModelByTypeCommandData
import ch.dalredor.openOrca.share.Source
import ch.dalredor.openOrca.share.command.CommandApplication

internal object RemoveModelByTypeExecutor : CommandExecutor {


    override fun execute(
        source: Source,
        isCompositeUpdate: Boolean,
        isLastEventOfCompositeUpdate: Boolean,
        modelStore: ModelStore,
        commandData: CommandData
    ): CommandApplication {

        val removeModelCommand = commandData as RemoveModelByTypeCommandData

        // A forced removal with no matching models produces an applied result with no events.
        return if (!forceApply(source, removeModelCommand) && !modelStore.contains(removeModelCommand.modelType)) {
            CommandApplication.rejected(commandData)
        } else {
            val models = modelStore.removeModels(removeModelCommand.modelType)

            // Only the final event can end the update. Inside a composite, the command must also
            // be the composite's last step; outside one, the final event always ends it. For
            // example, removing two models outside a composite gives the flags false, then true.
            fun isLastEvent(index: Int): Boolean {
                return when {
                    isCompositeUpdate && isLastEventOfCompositeUpdate && (index + 1 == models.size) -> true
                    !isCompositeUpdate && (index + 1 == models.size) -> true
                    else -> false
                }
            }

            val events = models.mapIndexed { index, it ->

                ModelStoreChangeEvent(
                    source = removeModelCommand.source,
                    isCompositeUpdate = true,
                    isCompositeEnd = isLastEvent(index),
                    modelId = it.id,
                    modelType = it.type,
                    type = ModelStoreChangeEventType.REMOVE
                )
            }

            CommandApplication.applied(events, commandData)
        }


    }


}
