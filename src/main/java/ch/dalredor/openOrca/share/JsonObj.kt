/*
 * Keyed access to one JSON object, with overloaded setters for strings, booleans, nested objects
 * and arrays, and typed getters.
 */
package ch.dalredor.openOrca.share

interface JsonObj {

    operator fun set(key: String, value: String)
    operator fun set(key: String, value: Array<String>)
    operator fun set(key: String, value: Boolean)
    operator fun set(key: String, block: JsonObj.() -> Unit)
    operator fun set(key: String, value: JsonObj)
    operator fun set(key: String, value: JsonArray<JsonObj>)
    operator fun set(key: String, value: Iterable<String>)

    fun string(key: String): String
    /**
     * Returns null when the key is absent, which valueFromJson uses to apply defaults, while
     * string is the required variant.
     */
    fun optionalString(key: String): String?
    fun boolean_(key: String): Boolean
    fun optionalBoolean(key: String): Boolean?
    fun getObject(key: String): JsonObj
    fun <T> pArray(key: String): JsonArray<T>

    fun oArray(key: String): JsonArray<JsonObj>
    fun toJsonString(): String
    fun integer(key: String): Int
    fun long_(key: String): Long
    fun float_(key: String): Float
    fun double_(key: String): Double
}
