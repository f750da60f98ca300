package ch.dalredor.openOrca.share

/**
 * A model was added to or removed from the model store.
 */
data class ModelStoreChangeEvent(
    val source: Source,
    val modelId: ModelId,
    val modelType: ModelType,
    val type: ModelStoreChangeEventType,
    val isCompositeUpdate: Boolean = false,
    val isCompositeEnd: Boolean = false
) : Event
