package ch.dalredor.openOrca.server.impl

import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.Event
import ch.dalredor.openOrca.share.ModelStore
import ch.dalredor.openOrca.share.ModelStoreChangeEvent
import ch.dalredor.openOrca.share.ModelStoreChangeEventType
import ch.dalredor.openOrca.share.RemoveModelCommandData

import io.reactivex.Observable

internal object RemoveModelExecutor : CommandExecutor {
    override fun execute(modelStore: ModelStore, commandData: CommandData): Observable<Event> {
        LOGGER.finer { "Execute RemoveModel. Data: '$commandData" }
        val removeData = commandData as RemoveModelCommandData
        // The removed model is kept only for its type, which the event needs once it is gone from
        // the store.
        val oldModel = modelStore.removeModel(removeData.modelId)
        return Observable.just(ModelStoreChangeEvent(removeData.source, removeData.modelId, oldModel.type, ModelStoreChangeEventType.REMOVE))
    }
}
