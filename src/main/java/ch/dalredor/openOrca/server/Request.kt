/*
 * Supplies the incoming commands that OrcaRun applies before response commands.
 */
package ch.dalredor.openOrca.server

import ch.dalredor.openOrca.share.CommandData
import io.reactivex.Observable

interface Request {

    fun readCommands(): Observable<CommandData>

}
