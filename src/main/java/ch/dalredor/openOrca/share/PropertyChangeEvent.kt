package ch.dalredor.openOrca.share

/**
 * A value of a property of the given model changed.
 */
data class PropertyChangeEvent(
    val source: Source,
    val modelId: ModelId,
    val modelType: ModelType,
    val valueChangeEvent: ValueChangeEvent,
    val isCompositeUpdate: Boolean = false,
    val isCompositeEnd: Boolean = false
) : Event
