/*
 * Encodes ActionCommandData as a JSON object with a type name and a data object holding the action
 * name and the model ids as strings, and decodes it back.
 */
package ch.dalredor.openOrca.share

class ActionCommandCodec(private val jsonFactory: JsonFactory) : CommandCodec {
    override fun encode(untypedCommandData: CommandData): JsonObj {
        val commandData = untypedCommandData as ActionCommandData

        return jsonFactory.newJson {
            set("type", ActionCommandData::class.simpleName!!)
            set("data") {
                set("actionName", commandData.actionName)
                set("modelIds", commandData.modelIds.map { it.stringId })
            }
        }
    }

    override fun decode(source: Source, json: JsonObj): CommandData {
        val data = json.getObject("data")
        // The policy is not written, so a decoded command always has ApplyPolicy.DEFAULT.
        return ActionCommandData(source, data.string("actionName"), data.pArray<String>("modelIds").map { ModelId(it) })
    }
}
