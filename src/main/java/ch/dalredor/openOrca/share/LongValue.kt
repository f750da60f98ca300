/*
 * Wraps a Long, giving its decimal toString form as JSON text.
 */
package ch.dalredor.openOrca.share

data class LongValue(override val value: Long) : PropertyValue() {
    override fun asJsonValue() = value.toString()
    override fun getJsonTypeId() = this::class.simpleName!!
}
