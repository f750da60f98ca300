/*
 * Exposes one shared event stream and a model store as a read-side API. Each observe method
 * narrows eventSubject by runtime event type, then by model id, model type, property name or
 * action name. The lookup methods delegate straight to modelStore. Nothing is buffered here, so
 * whether a subscriber sees earlier events depends on the Observable passed in.
 */
package ch.dalredor.openOrca.server.impl

import ch.dalredor.openOrca.server.OrcaSource
import ch.dalredor.openOrca.share.ActionEvent
import ch.dalredor.openOrca.share.Event
import ch.dalredor.openOrca.share.ModelId
import ch.dalredor.openOrca.share.ModelStore
import ch.dalredor.openOrca.share.ModelStoreChangeEvent
import ch.dalredor.openOrca.share.ModelType
import ch.dalredor.openOrca.share.PresentationModel
import ch.dalredor.openOrca.share.PropertyChangeEvent
import ch.dalredor.openOrca.share.PropertyName
import ch.dalredor.openOrca.share.ValueChangeEvent

import io.reactivex.Observable

internal class OrcaSourceImpl(private val modelStore: ModelStore, private val eventSubject: Observable<Event>) : OrcaSource {

    /**
     * The type check runs before the cast, so the cast in map cannot throw.
     */
    override fun observeModelStore(): Observable<ModelStoreChangeEvent> =
            eventSubject
                    .filter { it is ModelStoreChangeEvent }
                    .map { it as ModelStoreChangeEvent }

    override fun observeModel(modelId: ModelId): Observable<PropertyChangeEvent> =
            eventStreamAsPropertyChangeEvent()
                    .filter { it.modelId == modelId }


    override fun observeModel(modelType: ModelType): Observable<PropertyChangeEvent> =
            eventStreamAsPropertyChangeEvent()
                    .filter { it.modelType == modelType }

    /**
     * Keeps only events for this model and property, then unwraps them, so subscribers receive the
     * nested ValueChangeEvent without its model id.
     */
    override fun observeProperty(modelId: ModelId, propertyName: PropertyName): Observable<ValueChangeEvent> {
        return eventStreamAsPropertyChangeEvent()
                .filter { it.modelId == modelId }
                .filter { it.valueChangeEvent.propertyName == propertyName }
                .map { it.valueChangeEvent }

    }

    /**
     * Shared by the three property observers above; filtering by type first keeps the cast from
     * throwing on other event kinds.
     */
    private fun eventStreamAsPropertyChangeEvent() = eventSubject
            .filter { it is PropertyChangeEvent }
            .map { it as PropertyChangeEvent }

    /**
     * No state is recorded here: each call returns a fresh filtered view, so several callers using
     * the same actionName each receive every matching ActionEvent.
     */
    override fun registerNamedCommand(actionName: String): Observable<ActionEvent> =
            eventSubject.filter { it is ActionEvent }
                    .map { it as ActionEvent }
                    .filter { it.actionName == actionName }

    override fun models(modelType: ModelType) = modelStore[modelType]


    override fun model(modelId: ModelId) = modelStore[modelId]

    override fun contains(modelId: ModelId): Boolean = modelStore.contains(modelId)

    override fun contains(modelType: ModelType): Boolean = modelStore.contains(modelType)

    override fun getAllModels(): Collection<PresentationModel> = modelStore.allModels

}
