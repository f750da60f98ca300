/*
 * Maps a remove-model command to JSON with its model id and model type under "data", and rebuilds
 * it from that JSON with the caller's source and ApplyPolicy.DEFAULT.
 */
package ch.dalredor.openOrca.share

class RemoveModelCommandCodec(private val jsonFactory: JsonFactory) : CommandCodec {
    override fun encode(untypedCommandData: CommandData): JsonObj {
        // Only RemoveModelCommandData is accepted; any other type throws on this cast.
        val typedCommand = untypedCommandData as RemoveModelCommandData

        return jsonFactory.newJson {
            set("type", RemoveModelCommandData::class.simpleName!!)
            set("data") {
                set("modelId", typedCommand.modelId.stringId)
                set("modelType", typedCommand.modelType.stringId)
            }
        }
    }

    override fun decode(source: Source, json: JsonObj): CommandData {
        val data = json.getObject("data")
        return RemoveModelCommandData(source, ModelId(data.string("modelId")), ModelType(data.string("modelType")))
    }
}
