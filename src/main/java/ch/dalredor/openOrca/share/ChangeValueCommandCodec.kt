/*
 * Encodes ChangeValueCommandData as JSON and decodes it back, keeping the model id and property
 * name as strings.
 */
package ch.dalredor.openOrca.share

class ChangeValueCommandCodec(private val jsonFactory: JsonFactory) : CommandCodec {
    override fun encode(untypedCommandData: CommandData): JsonObj {
        val commandData = untypedCommandData as ChangeValueCommandData

        return jsonFactory.newJson {
            set("type", ChangeValueCommandData::class.simpleName!!)
            set("data") {
                set("modelId", commandData.modelId.stringId)
                set("propertyName", commandData.propertyName.name)
                // The tag and value go into the data object itself, beside modelId and
                // propertyName, where valueFromJson reads them on decode.
                valueToJson(this, commandData.tag, commandData.value)
            }
        }
    }

    override fun decode(source: Source, json: JsonObj): CommandData {
        val data = json.getObject("data")
        val (tag, value) = valueFromJson(data)
        // valueFromJson yields the tag first, but the constructor takes the value before the tag.
        return ChangeValueCommandData(source, ModelId(data.string("modelId")), PropertyName(data.string("propertyName")), value, tag)
    }
}
