/*
 * Wraps a Float, giving its toString form as JSON text.
 */
package ch.dalredor.openOrca.share

data class FloatValue(override val value: Float) : PropertyValue() {
    override fun asJsonValue() = value.toString()
    override fun getJsonTypeId() = this::class.simpleName!!
}
