/*
 * Creates and parses shared JsonObj values on the JVM by wrapping Klaxon JsonObject instances in
 * JsonObjJvm.
 */
package ch.dalredor.openOrca.server.impl

import ch.dalredor.openOrca.share.JsonArray
import ch.dalredor.openOrca.share.JsonFactory
import ch.dalredor.openOrca.share.JsonObj
import com.beust.klaxon.JsonObject
import com.beust.klaxon.Parser
import java.io.StringReader

class JsonFactoryJvm : JsonFactory {
    /**
     * A single Klaxon parser is shared by every parse call on this factory.
     */
    val parser = Parser()

    override fun newJson(block: (JsonObj) -> Unit): JsonObj {
        val jsonObj = JsonObjJvm(JsonObject())
        // The block writes into the wrapper before it is returned, so newJson hands back the
        // filled object.
        block(jsonObj)
        return jsonObj
    }

    override fun parse(content: String): JsonArray<JsonObj> {
        // Content must be a top-level JSON array of objects, or the cast fails.
        return JsonArray((parser.parse(StringReader(content))!! as com.beust.klaxon.JsonArray<JsonObject>)
                .map<JsonObject, JsonObj> { JsonObjJvm(it) })
    }
}
