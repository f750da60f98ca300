package ch.dalredor.openOrca.share

/**
 * Converts one kind of command data to and from a JSON object.
 */
interface CommandCodec {
    fun encode(untypedCommandData: CommandData): JsonObj
    fun decode(source: Source, json: JsonObj): CommandData
}
