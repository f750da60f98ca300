package ch.dalredor.openOrca.share

/**
 * A type safe representation of a property name. Use this whenever you want to specify a property on a model.
 */
data class PropertyName(val name: String) {
    @Deprecated("use value directly", ReplaceWith("name"))
    fun asValue(): String = name
    /**
     * Returns the bare name, so string output shows no wrapper.
     */
    override fun toString(): String = name
}
