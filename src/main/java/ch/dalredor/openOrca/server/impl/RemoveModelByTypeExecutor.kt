/*
 * Removes the stored models of the command's type and emits one REMOVE store-change event for each
 * model that removeModels returns.
 */
package ch.dalredor.openOrca.server.impl

import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.Event
import ch.dalredor.openOrca.share.ModelStore
import ch.dalredor.openOrca.share.ModelStoreChangeEvent
import ch.dalredor.openOrca.share.ModelStoreChangeEventType
import ch.dalredor.openOrca.share.RemoveModelByTypeCommandData

import io.reactivex.Observable

internal object RemoveModelByTypeExecutor : CommandExecutor {
    override fun execute(modelStore: ModelStore, commandData: CommandData): Observable<Event> {
        LOGGER.finer { "Execute RemoveModelByType. Data: '$commandData" }
        val data = commandData as RemoveModelByTypeCommandData
        val events = modelStore.removeModels(data.modelType).map { ModelStoreChangeEvent(data.source, it.id, it.type, ModelStoreChangeEventType.REMOVE) }
        // Removal happens eagerly inside execute, not on subscription. If nothing is removed, the
        // Observable completes without emitting.
        return Observable.fromIterable(events)
    }
}
