package ch.dalredor.openOrca.share

/**
 * Converts between a command and a string. The purpose is to be able to send a command over text-based transport
 * mechanisms, e.g. a web socket.
 */
interface StringCodec {
    fun decode(source: Source, data: String): Iterable<CommandData>
    fun encode(commands: Iterable<CommandData>): String
    /**
     * mimeType and encoding describe the string produced by encode for the transport.
     */
    val mimeType: String
    val encoding: String
}
