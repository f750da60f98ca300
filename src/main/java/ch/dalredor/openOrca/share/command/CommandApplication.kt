package ch.dalredor.openOrca.share.command

import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.Event

/**
 * The outcome of applying a command: whether it changed the model store here, the events that
 * gave, and whether the command goes on to the other side.
 */
class CommandApplication private constructor(
    val applied: Boolean,
    private val send: Boolean,
    val events: List<Event>,
    val commandData: CommandData
) {
    fun sendCommand() = send

    companion object {
        /** Applied here and sent to the other side. */
        fun applied(events: List<Event>, data: CommandData) = CommandApplication(true, true, events, data)

        /** Neither applied nor sent. */
        fun rejected(data: CommandData) = CommandApplication(false, false, emptyList(), data)

        /** Not applied here, but sent to the other side, which owns client-only state. */
        fun clientOnlyCommand(data: CommandData) = CommandApplication(false, true, emptyList(), data)

        /** Applied here, and kept here. */
        fun clientCommandApplied(events: List<Event>, data: CommandData) = CommandApplication(true, false, events, data)
    }
}
