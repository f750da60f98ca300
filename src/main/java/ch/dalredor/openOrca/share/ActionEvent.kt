package ch.dalredor.openOrca.share

/**
 * A named action was triggered.
 */
data class ActionEvent(
    val source: Source,
    val actionName: String,
    val modelIds: List<ModelId>,
    val isCompositeUpdate: Boolean = false,
    val isCompositeEnd: Boolean = false
) : Event
