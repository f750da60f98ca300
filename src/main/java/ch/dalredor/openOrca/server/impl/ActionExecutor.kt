/*
 * Turns an action command into one action event without touching the model store, emitting it as a
 * one-item Observable.
 */
package ch.dalredor.openOrca.server.impl

import ch.dalredor.openOrca.share.ActionCommandData
import ch.dalredor.openOrca.share.ActionEvent
import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.Event
import ch.dalredor.openOrca.share.ModelStore

import io.reactivex.Observable

internal object ActionExecutor : CommandExecutor {
    override fun execute(modelStore: ModelStore, commandData: CommandData): Observable<Event> {
        LOGGER.finer { "Execute Action. Data: '$commandData" }
        // The cast throws ClassCastException if any other command data type is passed in.
        val actionData = commandData as ActionCommandData
        return Observable.just(ActionEvent(actionData.source, actionData.actionName, actionData.modelIds))

    }
}
