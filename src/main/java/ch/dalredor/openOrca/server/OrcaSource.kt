/*
 * Defines the view a request processor gets over the model store: reading and observing models,
 * properties and store changes, and registering named commands the client can trigger as action
 * events.
 */
package ch.dalredor.openOrca.server

import ch.dalredor.openOrca.share.ActionEvent
import ch.dalredor.openOrca.share.ModelId
import ch.dalredor.openOrca.share.ModelStoreChangeEvent
import ch.dalredor.openOrca.share.ModelType
import ch.dalredor.openOrca.share.PresentationModel
import ch.dalredor.openOrca.share.PropertyChangeEvent
import ch.dalredor.openOrca.share.PropertyName
import ch.dalredor.openOrca.share.ValueChangeEvent
import io.reactivex.Observable

interface OrcaSource {

    fun observeModelStore(): Observable<ModelStoreChangeEvent>;


    fun observeModel(modelId: ModelId): Observable<PropertyChangeEvent>;


    /**
     * Selects models by type rather than by a single identifier.
     */
    fun observeModel(modelType: ModelType): Observable<PropertyChangeEvent>;

    /**
     * Observe es modelproperty.
     */
    fun observeProperty(modelId: ModelId, propertyName: PropertyName): Observable<ValueChangeEvent>;


    /**
     * Registriure dein commando, dass vom client ausgeloest werden kann.
     */
    fun registerNamedCommand(actionName: String): Observable<ActionEvent>

    /**
     * The operator forms allow `id in source` or `type in source` checks before calling model or
     * models.
     */
    operator fun contains(modelId: ModelId): Boolean

    operator fun contains(modelType: ModelType): Boolean

    fun model(modelId: ModelId): PresentationModel

    fun models(modelType: ModelType): Collection<PresentationModel>

    fun getAllModels(): Collection<PresentationModel>;


}
