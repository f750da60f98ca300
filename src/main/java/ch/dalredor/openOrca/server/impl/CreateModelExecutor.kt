/*
 * Builds a new presentation model from a create command's id, type and properties, and adds it to
 * the store. It then emits one store-change event of type ADD for that model.
 */
package ch.dalredor.openOrca.server.impl

import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.CreateModelCommandData
import ch.dalredor.openOrca.share.Event
import ch.dalredor.openOrca.share.ModelStore
import ch.dalredor.openOrca.share.ModelStoreChangeEvent
import ch.dalredor.openOrca.share.ModelStoreChangeEventType
import ch.dalredor.openOrca.share.impl.DefaultPresentationModel

import io.reactivex.Observable

internal object CreateModelExecutor : CommandExecutor {
    override fun execute(modelStore: ModelStore, commandData: CommandData): Observable<Event> {
        LOGGER.finer { "applyingCommand data: $commandData" }
        val createData = commandData as CreateModelCommandData
        val model = DefaultPresentationModel(createData.modelId, createData.modelType, createData.properties.asSequence())
        // The model is stored before the Observable is returned and subscribed, so subscribers
        // reacting to ADD can already look it up.
        modelStore.addModel(model)
        return Observable.just(ModelStoreChangeEvent(createData.source, model.id, model.type, ModelStoreChangeEventType.ADD))
    }

}
