/*
 * Holds presentation models, addressable by id or by type. Removing by id returns the single
 * removed model, and removing by type returns every model removed.
 */
package ch.dalredor.openOrca.share

interface ModelStore {
    fun addModel(model: PresentationModel)
    fun removeModel(modelId: ModelId): PresentationModel
    fun removeModels(modelType: ModelType): Collection<PresentationModel>
    operator fun get(modelId: ModelId): PresentationModel
    operator fun get(modelType: ModelType): Collection<PresentationModel>
    fun contains(modelId: ModelId): Boolean
    fun contains(modelType: ModelType): Boolean
    val allModels: Collection<PresentationModel>
}
