/*
 * Adapts a Klaxon JsonObject to the shared JsonObj interface, writing values straight into the
 * wrapped object and reading them back by key. Nested objects and arrays are stored as raw Klaxon
 * objects, so any JsonObj passed in must be a JsonObjJvm or the cast throws. Required getters
 * throw on a missing key, while the optional ones return null.
 */
package ch.dalredor.openOrca.server.impl

import ch.dalredor.openOrca.share.JsonArray
import ch.dalredor.openOrca.share.JsonObj
import com.beust.klaxon.JsonObject

class JsonObjJvm(private val jsonObject: JsonObject) : JsonObj{
    override fun set(key: String, value: String) {
        jsonObject[key] = value
    }

    override fun set(key: String, value: Boolean) {
        jsonObject[key] = value
    }

    override fun set(key: String, value: Array<String>) {
        jsonObject[key] = value
    }

    /**
     * Builds the child in a fresh wrapper first, so only what block sets ends up under key.
     */
    override fun set(key: String, block: (JsonObj) -> Unit) {
        val obj = JsonObjJvm(JsonObject())
        block(obj)
        jsonObject[key] = obj.jsonObject
    }

    override fun set(key: String, value: Iterable<String>) {
        jsonObject[key] = value
    }

    override fun set(key: String, value: JsonObj) {
        jsonObject[key] = (value as JsonObjJvm).jsonObject
    }

    override fun set(key: String, value: JsonArray<JsonObj>) {
        jsonObject[key] = com.beust.klaxon.JsonArray(value.map { (it as JsonObjJvm).jsonObject })
    }

    override fun string(key: String): String {
        return jsonObject.string(key)!!
    }

    override fun optionalString(key: String): String? {
        return jsonObject.string(key)
    }

    /**
     * Parses the string form: only "true", in any letter case, gives true, and any other text
     * gives false.
     */
    override fun boolean_(key: String): Boolean {
        return jsonObject.string(key)!!.toBoolean()
    }

    override fun optionalBoolean(key: String): Boolean? {
        return jsonObject.boolean(key)
    }

    override fun getObject(key: String): JsonObj {
        return JsonObjJvm(jsonObject.obj(key)!!)
    }

    override fun <T> pArray(key: String): JsonArray<T> {
        return JsonArray(jsonObject.array<T>(key)!!)
    }

    override fun oArray(key: String): JsonArray<JsonObj> {
        return JsonArray(jsonObject.array<JsonObject>(key)!!
                .map<JsonObject, JsonObj> { JsonObjJvm(it) })
    }

    /**
     * Produces compact output with no pretty printing.
     */
    override fun toJsonString(): String {
        return jsonObject.toJsonString(false)
    }

    /**
     * Numeric getters parse the stored string, so "42" gives 42 and a non-numeric value throws
     * NumberFormatException.
     */
    override fun integer(key: String): Int {
        return jsonObject.string(key)!!.toInt()

    }

    override fun long_(key: String): Long {
        return jsonObject.string(key)!!.toLong()
    }

    override fun float_(key: String): Float {
        return jsonObject.string(key)!!.toFloat()
    }

    override fun double_(key: String): Double {
        return jsonObject.string(key)!!.toDouble()
    }

}
