/*
 * Wraps an Int, giving its decimal toString form as JSON text.
 */
package ch.dalredor.openOrca.share

data class IntegerValue(override val value: Int) : PropertyValue() {
    override fun asJsonValue() = value.toString()
    override fun getJsonTypeId() = this::class.simpleName!!
}
