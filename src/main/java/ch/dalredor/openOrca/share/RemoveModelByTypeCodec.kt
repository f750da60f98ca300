/*
 * Turns a remove-by-type command into JSON holding only the model type id, and back; the source
 * comes from the caller, and the policy, never written, decodes as ApplyPolicy.DEFAULT.
 */
package ch.dalredor.openOrca.share

class RemoveModelByTypeCodec(private val jsonFactory: JsonFactory) : CommandCodec {
    override fun encode(untypedCommandData: CommandData): JsonObj {
        // Any other command type fails this cast with a ClassCastException.
        val commandData = untypedCommandData as RemoveModelByTypeCommandData

        return jsonFactory.newJson {
            set("type", RemoveModelByTypeCommandData::class.simpleName!!)
            set("data") {
                set("modelTypeId", commandData.modelType.stringId)
            }
        }
    }

    override fun decode(source: Source, json: JsonObj): CommandData {
        val data = json.getObject("data")
        return RemoveModelByTypeCommandData(source, ModelType(data.string("modelTypeId")))
    }
}
