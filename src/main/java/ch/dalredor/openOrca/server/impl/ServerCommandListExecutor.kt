/*
 * Applies an incoming stream of CommandData to a model store, turning each item into exactly one
 * CommandApplication tagged Source.RESPONSE.
 */
package ch.dalredor.openOrca.server.impl

import ch.dalredor.openOrca.share.CommandApplier
import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.ModelStore
import ch.dalredor.openOrca.share.Source
import ch.dalredor.openOrca.share.command.CommandApplication

import io.reactivex.Observable

class ServerCommandListExecutor : CommandListExecutor {

    override fun execute(modelStore: ModelStore, commandData: Observable<CommandData>): Observable<CommandApplication> =
            commandData
                    .flatMap { applyCommand(modelStore, it) }

    private fun applyCommand(modelStore: ModelStore, commandData: CommandData): Observable<CommandApplication> {
        LOGGER.finer { "applyingCommand data: $commandData" }
        // CommandApplier.apply runs eagerly before just wraps its result, so an exception it
        // throws surfaces as onError from flatMap.
        return Observable.just(CommandApplier.apply(Source.RESPONSE, modelStore, commandData))
    }
}
