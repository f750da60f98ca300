package ch.dalredor.openOrca.share.command.execution

import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.ModelStore
import ch.dalredor.openOrca.share.PropertyChangeEvent
import ch.dalredor.openOrca.share.Source
import ch.dalredor.openOrca.share.SyncModelCommandData
import ch.dalredor.openOrca.share.ValueChangeEvent
import ch.dalredor.openOrca.share.command.CommandApplication

/**
 * Copies every value of the source model, tag by tag, into the destination model's property of
 * the same name.
 */
internal object SyncModelExecutor : CommandExecutor {
    override fun execute(
        source: Source,
        isCompositeUpdate: Boolean,
        isLastEventOfCompositeUpdate: Boolean,
        modelStore: ModelStore,
        commandData: CommandData
    ): CommandApplication {
        val data = commandData as SyncModelCommandData
        val sourcePm = modelStore[data.sourceModel]
        val destinationPm = modelStore[data.destinationModel]
        val force = forceApply(source, data)

        // Without force, values the destination already holds are not written again, and a sync
        // that writes nothing is rejected.
        val writes = sourcePm
                .properties
                .flatMap { p -> p.valuesWithTypes.asSequence().map { (tag, value) -> Triple(p.name, tag, value) } }
                .filter { (name, tag, value) -> force || destinationPm[name][tag] != value }
                .toList()
        if (!force && writes.isEmpty()) {
            return CommandApplication.rejected(commandData)
        }

        val events = writes.mapIndexed { index, (name, tag, newValue) ->
            val oldValue = destinationPm[name].set(tag, newValue)
            // Each write yields one event, in the order the values were written. As with a removal
            // by type, only the last one can close the update.
            val isLastEvent = index + 1 == writes.size && (!isCompositeUpdate || isLastEventOfCompositeUpdate)
            PropertyChangeEvent(data.source, destinationPm.id, destinationPm.type,
                    ValueChangeEvent(data.source, name, oldValue, newValue, tag, true, isLastEvent), true, isLastEvent)
        }
        return CommandApplication.applied(events, commandData)
    }
}
