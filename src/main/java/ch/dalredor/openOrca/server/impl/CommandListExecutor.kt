/*
 * Runs command data against a model store and yields a stream of command applications. The
 * single-item overload wraps its argument with Observable.just and delegates, so implementers need
 * only the stream form.
 */
package ch.dalredor.openOrca.server.impl

import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.ModelStore
import ch.dalredor.openOrca.share.command.CommandApplication
import io.reactivex.Observable

internal val LOGGER = loggerFor<ServerCommandListExecutor>()

interface CommandListExecutor {
    fun execute(modelStore: ModelStore, commandData: Observable<CommandData>): Observable<CommandApplication>

    fun execute(modelStore: ModelStore, commandData: CommandData) : Observable<CommandApplication> {
        return execute(modelStore, Observable.just(commandData))
    }
}
