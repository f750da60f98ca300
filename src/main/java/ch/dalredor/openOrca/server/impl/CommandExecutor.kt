/*
 * Contract every server executor follows: apply one command to a model store and emit the
 * resulting events.
 */
package ch.dalredor.openOrca.server.impl

import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.Event
import ch.dalredor.openOrca.share.ModelStore

import io.reactivex.Observable

internal interface CommandExecutor {
    fun execute(modelStore: ModelStore, commandData: CommandData): Observable<Event>
}
