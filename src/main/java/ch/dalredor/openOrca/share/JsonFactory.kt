/*
 * Parses JSON array text and creates new JSON objects through a builder block.
 */
package ch.dalredor.openOrca.share

interface JsonFactory {
    fun parse(content: String): JsonArray<JsonObj>
    fun newJson(block: JsonObj.() -> Unit): JsonObj
}
