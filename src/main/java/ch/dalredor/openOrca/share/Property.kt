package ch.dalredor.openOrca.share

/**
 * A property of a presentation model, holding one value per tag. A client-only property, and the
 * values under a client tag, belong to the client.
 */
data class Property(
    val name: PropertyName,
    private val values: MutableMap<Tag, Any> = linkedMapOf(),
    val clientOnly: Boolean = false,
    val clientTags: Set<Tag> = emptySet()
) {
    fun isClientTag(tag: Tag) = tag in clientTags

    fun hasValue(tag: Tag) = tag in values

    operator fun get(tag: Tag): Any? = values[tag]

    /**
     * Returns the value the tag held before, or null.
     */
    fun set(tag: Tag, value: Any): Any? = values.put(tag, value)

    val valuesWithTypes: List<Pair<Tag, Any>>
        get() = values.toList()
}
