package ch.dalredor.openOrca.share

/**
 * The origin of a command. Starting endpoints create commands, and their commands are the Source.REQUEST. Receiving
 * endpoints have Source.RESPONSE.
 *
 * Is a source for commands
 */
enum class Source {
    REQUEST, RESPONSE;

    /**
     * Exactly one of isRequest and isResponse is true, as only two constants exist.
     */
    fun isRequest(): Boolean {
        return this == REQUEST
    }

    val isResponse: Boolean
        get() = this == RESPONSE
}
