/*
 * Removes one model by id from the store and returns a CommandApplication carrying a single REMOVE
 * event flagged with its composite-update position. The command is rejected instead when the id is
 * missing and the command is not forced.
 */
package ch.dalredor.openOrca.share.command.execution

import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.ModelStore
import ch.dalredor.openOrca.share.ModelStoreChangeEvent
import ch.dalredor.openOrca.share.ModelStoreChangeEventType
import ch.dalredor.openOrca.share.RemoveModelCommandData
import ch.dalredor.openOrca.share.Source
import ch.dalredor.openOrca.share.command.CommandApplication

internal object RemoveModelExecutor : CommandExecutor {
    override fun execute(
        source: Source,
        isCompositeUpdate: Boolean,
        isLastEventOfCompositeUpdate: Boolean,
        modelStore: ModelStore,
        commandData: CommandData
    ): CommandApplication {
        val removeData = commandData as RemoveModelCommandData
        // Without force, an id that is not in the store is rejected.
        if (!forceApply(source, removeData) && !modelStore.contains(removeData.modelId)) {
            return CommandApplication.rejected(commandData)
        }
        // The event's type is read from the returned model, so the event still names the type
        // after the model has left the store.
        val oldModel = modelStore.removeModel(removeData.modelId)
        val event = ModelStoreChangeEvent(removeData.source, removeData.modelId, oldModel.type, ModelStoreChangeEventType.REMOVE,
                isCompositeUpdate, isLastEventOfCompositeUpdate)
        return CommandApplication.applied(listOf(event), commandData)
    }
}
