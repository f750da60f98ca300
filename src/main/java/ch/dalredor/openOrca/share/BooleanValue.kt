/*
 * Wraps a Boolean whose JSON text is true or false.
 */
package ch.dalredor.openOrca.share

data class BooleanValue(override val value: Boolean) : PropertyValue() {
    override fun getJsonTypeId() = this::class.simpleName!!
    override fun asJsonValue() = value.toString()
}
