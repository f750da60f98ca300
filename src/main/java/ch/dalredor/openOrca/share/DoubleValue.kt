/*
 * Wraps a Double, giving its toString form as JSON text.
 */
package ch.dalredor.openOrca.share

data class DoubleValue(override val value: Double) : PropertyValue() {
    override fun asJsonValue() = value.toString()
    override fun getJsonTypeId() = this::class.simpleName!!
}
