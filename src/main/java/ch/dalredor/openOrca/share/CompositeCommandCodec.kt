/*
 * Encodes CompositeCommandData as a JSON array of its commands and decodes it back. Each command
 * is handed to jsonCodec, so every type, nested composites included, is handled as it is at the
 * top level.
 */
package ch.dalredor.openOrca.share

/**
 * Each of the composite's commands is encoded and decoded by jsonCodec, as at the top level.
 */
class CompositeCommandCodec(private val jsonFactory: JsonFactory, private val jsonCodec: JsonCodec) : CommandCodec {
    override fun encode(untypedCommandData: CommandData): JsonObj {
        val commandData = untypedCommandData as CompositeCommandData

        return jsonFactory.newJson {
            set("type", CompositeCommandData::class.simpleName!!)
            set("data") {
                set("commands", JsonArray(commandData.commands.map { jsonCodec.encodeToJsonObj(it) }))
            }
        }
    }

    override fun decode(source: Source, json: JsonObj): CommandData {
        val data = json.getObject("data")
        // Every decoded inner command gets the composite's source, and the list keeps the array's
        // order.
        return CompositeCommandData(source, data.oArray("commands").map { jsonCodec.decodeCommandData(source, it) })
    }
}
