package ch.dalredor.openOrca.share.impl

import ch.dalredor.openOrca.share.ModelId
import ch.dalredor.openOrca.share.ModelStore
import ch.dalredor.openOrca.share.ModelType
import ch.dalredor.openOrca.share.PresentationModel

/**
 * Keeps the models by id, in the order they were added. Adding a model with an id that is already
 * there replaces it.
 */
class DefaultPresentationModelStore : ModelStore {

    private val models = LinkedHashMap<ModelId, PresentationModel>()

    override fun addModel(model: PresentationModel) {
        models[model.id] = model
    }

    override fun removeModel(modelId: ModelId) =
        models.remove(modelId) ?: throw NoSuchElementException("No model '$modelId'")

    override fun removeModels(modelType: ModelType) = get(modelType).onEach { models.remove(it.id) }

    override fun get(modelId: ModelId) = models[modelId] ?: throw NoSuchElementException("No model '$modelId'")

    override fun get(modelType: ModelType) = models.values.filter { it.type == modelType }

    override fun contains(modelId: ModelId) = modelId in models

    override fun contains(modelType: ModelType) = models.values.any { it.type == modelType }

    override val allModels: Collection<PresentationModel>
        get() = models.values.toList()
}
