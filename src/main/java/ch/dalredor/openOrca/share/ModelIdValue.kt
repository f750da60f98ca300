/*
 * Wraps a ModelId, written to JSON as its quoted, escaped stringId.
 */
package ch.dalredor.openOrca.share

data class ModelIdValue(override val value: ModelId) : PropertyValue() {
    override fun getJsonTypeId() = this::class.simpleName!!
    override fun asJsonValue() = value.stringId.asJsonString()
}
