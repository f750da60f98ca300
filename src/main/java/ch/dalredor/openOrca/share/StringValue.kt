/*
 * Wraps a String whose JSON text is its quoted, escaped form.
 */
package ch.dalredor.openOrca.share

data class StringValue(override val value: String) : PropertyValue() {
    override fun getJsonTypeId() = this::class.simpleName!!
    override fun asJsonValue() = value.asJsonString()
}
