package ch.dalredor.openOrca.share

/**
 * Names one of the values a property holds. VALUE is the property's main value.
 */
data class Tag(val name: String) {
    companion object {
        val VALUE = Tag("VALUE")
    }
}
