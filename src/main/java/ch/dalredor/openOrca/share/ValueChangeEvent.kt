package ch.dalredor.openOrca.share

/**
 * The value of a property under a tag changed; oldValue is null when there was none.
 */
data class ValueChangeEvent(
    val source: Source,
    val propertyName: PropertyName,
    val oldValue: Any?,
    val newValue: Any,
    val tag: Tag = Tag.VALUE,
    val isCompositeUpdate: Boolean = false,
    val isCompositeEnd: Boolean = false
) : Event
