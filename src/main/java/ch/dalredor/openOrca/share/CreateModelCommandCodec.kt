/*
 * Encodes CreateModelCommandData as JSON and decodes it back. The model id and type are strings,
 * next to the model's clientOnly flag. Each property becomes an object with its name, its
 * clientOnly flag, its client tag names and one JSON object per tagged value.
 */
package ch.dalredor.openOrca.share

class CreateModelCommandCodec(private val jsonFactory: JsonFactory) : CommandCodec {
    override fun encode(untypedCommandData: CommandData): JsonObj {
        val commandData = untypedCommandData as CreateModelCommandData

        return jsonFactory.newJson {
            set("type", CreateModelCommandData::class.simpleName!!)
            set("data") {
                set("modelId", commandData.modelId.stringId)
                set("modelType", commandData.modelType.stringId)
                set("clientOnly", commandData.clientOnly)
                set("properties", JsonArray(commandData.properties.map { encodeProperty(it) }))
            }
        }
    }

    /**
     * valueToJson writes each value into a fresh object, in the order in which valuesWithTypes
     * lists the property's tags.
     */
    private fun encodeProperty(property: Property) = jsonFactory.newJson {
        set("name", property.name.name)
        set("clientOnly", property.clientOnly)
        set("clientTags", property.clientTags.map { it.name })
        set("values", JsonArray(property.valuesWithTypes.map { (tag, value) -> valueToJson(jsonFactory.newJson {}, tag, value) }))
    }

    override fun decode(source: Source, json: JsonObj): CommandData {
        val data = json.getObject("data")
        // Values go into a LinkedHashMap, so the tag order read here is kept. If two entries share
        // a tag, the later one wins. A missing clientOnly reads as false.
        val properties = data.oArray("properties").map {
            Property(
                PropertyName(it.string("name")),
                it.oArray("values").associateTo(linkedMapOf()) { value -> valueFromJson(value) },
                it.optionalBoolean("clientOnly") ?: false,
                it.pArray<String>("clientTags").map { tag -> Tag(tag) }.toSet()
            )
        }
        return CreateModelCommandData(
            source,
            ModelId(data.string("modelId")),
            ModelType(data.string("modelType")),
            properties,
            data.optionalBoolean("clientOnly") ?: false
        )
    }
}
