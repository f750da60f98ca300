/*
 * Converts between command data objects and a JSON array string by handing each element to a codec
 * chosen per command type. On decode the codec is looked up by each object's "type" field, and on
 * encode by the runtime class's simple name, so the two keys must match. The composite codec
 * receives this instance so that nested commands go through the same lookup. Decoding parses the
 * whole string through the JsonFactory before mapping its objects, while encoding joins each
 * object's JSON text inside brackets.
 */
package ch.dalredor.openOrca.share

class JsonCodec(private val jsonFactory: JsonFactory) : StringCodec {

    override val mimeType = "application/json"

    override val encoding = "UTF-8"

    // Codecs keyed by the simple class name of the command data they handle
    private val commandCodecs: Map<String, CommandCodec> = mapOf(
            ActionCommandData::class.simpleName!! to ActionCommandCodec(jsonFactory),
            RemoveModelCommandData::class.simpleName!! to RemoveModelCommandCodec(jsonFactory),
            RemoveModelByTypeCommandData::class.simpleName!! to RemoveModelByTypeCodec(jsonFactory),
            ChangeValueCommandData::class.simpleName!! to ChangeValueCommandCodec(jsonFactory),
            CreateModelCommandData::class.simpleName!! to CreateModelCommandCodec(jsonFactory),
            SyncModelCommandData::class.simpleName!! to SyncModelCommandCodec(jsonFactory),
            CompositeCommandData::class.simpleName!! to CompositeCommandCodec(jsonFactory, this)
    )

    /**
     * An empty string returns an empty list without parsing, and any later failure is rethrown as
     * a Throwable that carries the raw input.
     */
    override fun decode(source: Source, data: String): Iterable<CommandData> {
        if (data.isEmpty())
            return emptyList()

        return try {
            val json: JsonArray<JsonObj> = jsonFactory.parse(data)
            json.map { decodeCommandData(source, it) }
        } catch (e: Throwable) {
            throw Throwable("Could not parse json $data", e)
        }
    }

    /**
     * A type with no registered codec makes the `!!` throw, and decode then wraps that failure.
     */
    fun decodeCommandData(source: Source, json: JsonObj): CommandData {
        val type = json.string("type")
        return commandCodecs[type]!!.decode(source, json)
    }

    /**
     * The lookup matches only the exact class name, so an unregistered subclass gets the
     * IllegalArgumentException, while codec errors are wrapped with the command's text.
     */
    fun encodeToJsonObj(commandData: CommandData): JsonObj {
        return commandCodecs[commandData::class.simpleName!!]?.let {
            try {
                it.encode(commandData)
            } catch (t: Throwable) {
                throw Throwable("Error processing command $commandData", t)
            }
        } ?: throw IllegalArgumentException("No Codec found for command $commandData")
    }

    /**
     * Two commands give "[{...},{...}]" and an empty iterable gives "[]".
     */
    override fun encode(commands: Iterable<CommandData>) = buildString {
        append("[")
        append(commands.asSequence().map { encodeToJsonObj(it) }.map { it.toJsonString() }.joinToString(","))
        append("]")
    }

}
