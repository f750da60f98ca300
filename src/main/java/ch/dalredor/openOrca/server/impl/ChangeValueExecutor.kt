/*
 * Applies a value change command by setting the tagged value of one property on a stored model. It
 * reports the change as a single property change event that wraps a value change event.
 */
package ch.dalredor.openOrca.server.impl

import ch.dalredor.openOrca.share.ChangeValueCommandData
import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.Event
import ch.dalredor.openOrca.share.ModelStore
import ch.dalredor.openOrca.share.PropertyChangeEvent
import ch.dalredor.openOrca.share.ValueChangeEvent

import io.reactivex.Observable

internal object ChangeValueExecutor : CommandExecutor {
    override fun execute(modelStore: ModelStore, commandData: CommandData): Observable<Event> {
        LOGGER.finer { "Execute ChangeValue. Data: '$commandData" }
        val changeData = commandData as ChangeValueCommandData
        val model = modelStore[changeData.modelId]
        // Whatever set returns is reported as the old value in the event, next to the new value
        // taken from the command.
        val oldValue = model[changeData.propertyName].set(changeData.tag, changeData.value)

        return Observable.just(PropertyChangeEvent(
                changeData.source,
                model.id,
                model.type,
                ValueChangeEvent(changeData.source, changeData.propertyName, oldValue, changeData.value)))
    }
}
