package ch.dalredor.openOrca.server.impl

import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.Event
import ch.dalredor.openOrca.share.ModelStore
import ch.dalredor.openOrca.share.SyncModelCommandData
import ch.dalredor.openOrca.share.ValueChangeEvent

import io.reactivex.Observable

internal object SyncModelExecutor : CommandExecutor {
    override fun execute(modelStore: ModelStore, commandData: CommandData): Observable<Event> {
        LOGGER.finer { "Execute SyncModel. Data: '$commandData" }
        val data = commandData as SyncModelCommandData
        val sourcePm = modelStore[data.sourceModel]
        val destinationPm = modelStore[data.destinationModel]

        val events = sourcePm
                .properties
                .flatMap { p ->
                    p.valuesWithTypes.map { it.second }.map { newValue ->
                        val oldValue = destinationPm[p.name].setValue(newValue)
                        // Each write yields one event, in the order the values were written.
                        ValueChangeEvent(data.source, p.name, oldValue, newValue)
                    }
                }
                .toList()
        return Observable.fromIterable(events)
    }
}
