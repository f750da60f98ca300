/*
 * Writes one typed value with an optional tag into a JSON object and reads it back. Each value is
 * stored as its toString text. A "type" field names its Kotlin type, except for strings, and a
 * "tag" field appears only when the tag is not Tag.VALUE. valueFromJson applies matching defaults
 * for absent fields.
 */
@file:JvmName("JsonCodecKt")

package ch.dalredor.openOrca.share

/**
 * An unsupported non-String value throws before any field is written; Int 5 with Tag.VALUE yields
 * type "Int" and value "5" with no tag.
 */
fun valueToJson(jsonObj: JsonObj, tag: Tag, value: Any): JsonObj {
    if (value !is String) {
        jsonObj["type"] = getJsonTypeId(value)
    }
    jsonObj["value"] = asJsonValue(value)
    if (tag != Tag.VALUE) {
        jsonObj["tag"] = tag.name
    }
    return jsonObj
}

private fun getJsonTypeId(value: Any) = when (value) {
    is String -> "String"
    is Boolean -> "Boolean"
    is Double -> "Double"
    is Float -> "Float"
    is Long -> "Long"
    is Int -> "Int"
    is Char -> "Char"
    is Short -> "Short"
    is ModelId -> "ModelId"
    is ModelType -> "ModelType"
    else -> throw IllegalArgumentException("Type of value '$value' (class.simpleName: '${value::class.simpleName}') not be supported.")
}

/**
 * Mirrors the cases of getJsonTypeId, so the two must change together.
 */
fun isSupported(value: Any): Boolean = when (value) {
    is String -> true
    is Boolean -> true
    is Double -> true
    is Float -> true
    is Long -> true
    is Int -> true
    is Char -> true
    is Short -> true
    is ModelId -> true
    is ModelType -> true
    else -> false
}

private fun asJsonValue(value: Any) = value.toString()

/**
 * A missing "type" means String, Char keeps only the first character, and Short is read as an
 * integer and then narrowed.
 */
fun valueFromJson(json: JsonObj): Pair<Tag, Any> {
    val type = json.optionalString("type") ?: "String"
    val value = when (type) {
        "String" -> json.string("value")
        "ModelId" -> ModelId(json.string("value"))
        "ModelType" -> ModelType(json.string("value"))
        "Int" -> json.integer("value")
        "Char" -> json.string("value")[0]
        "Long" -> json.long_("value")
        "Float" -> json.float_("value")
        "Short" -> json.integer("value").toShort()
        "Boolean" -> json.boolean_("value")
        "Double" -> json.double_("value")
        else -> throw IllegalArgumentException("Unknown propertyValue type: '$type'")
    }

    // The default matches valueToJson, which omits the tag for Tag.VALUE.
    val tag = json.optionalString("tag") ?: Tag.VALUE.name

    return Tag(tag) to value
}
