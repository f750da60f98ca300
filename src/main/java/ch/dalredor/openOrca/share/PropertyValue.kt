/*
 * Sealed base for typed values, each supplying a JSON type id and JSON text.
 */
package ch.dalredor.openOrca.share

sealed class PropertyValue {
    abstract val value: Any
    abstract fun getJsonTypeId(): String
    abstract fun asJsonValue(): String
}
