/*
 * Declares a sink that takes a stream of command data to send.
 */
package ch.dalredor.openOrca.server

import ch.dalredor.openOrca.share.CommandData
import io.reactivex.Observable

interface Response {

    fun sendCommands(commands: Observable<CommandData>)

}
