/*
 * Applies a value change to one tagged property of a stored model and decides how the result is
 * reported. A response aimed at a client-only model or at a client tag is acknowledged as
 * client-only without touching the store. Otherwise, a value that is already present is rejected
 * unless the policy forces the change. A real change writes the value through the property and
 * wraps the replaced value and the new value in a property change event. A client-only flag then
 * selects which of the two applied results is returned.
 */
package ch.dalredor.openOrca.share.command.execution

import ch.dalredor.openOrca.share.ChangeValueCommandData
import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.ModelStore
import ch.dalredor.openOrca.share.PropertyChangeEvent
import ch.dalredor.openOrca.share.Source
import ch.dalredor.openOrca.share.ValueChangeEvent
import ch.dalredor.openOrca.share.command.CommandApplication

internal object ChangeValueExecutor : CommandExecutor {


    override fun execute(
        source: Source,
        isCompositeUpdate: Boolean,
        isLastEventOfCompositeUpdate: Boolean,
        modelStore: ModelStore,
        commandData: CommandData
    ): CommandApplication {
        val changeValueCommandData = commandData as ChangeValueCommandData

        // This is a local function so the lookup runs only when forceApply is false, through
        // short-circuit evaluation. A value counts as present only if the tag has a value and that
        // value equals the new one.
        fun isValueAlreadyPresent() =
            modelStore[changeValueCommandData.modelId]
                .get(changeValueCommandData.propertyName)
                .let {
                    it.hasValue(changeValueCommandData.tag) &&
                            it[changeValueCommandData.tag] == changeValueCommandData.value
                }

        val model = modelStore[changeValueCommandData.modelId]

        // A response for a client-only model is acknowledged before any comparison, so the store
        // is left untouched.
        return if (model.clientOnly && source.isResponse) {
            CommandApplication.clientOnlyCommand(commandData)
        } else {
            if (!forceApply(source, changeValueCommandData) && isValueAlreadyPresent()) {
                // model has value,we have to take no action
                CommandApplication.rejected(commandData)

            } else {
                //value is new or the change is forced, so we change it and send the event to the other side
                val property = model[changeValueCommandData.propertyName]
                // This is checked after the duplicate test, so a client-tag response carrying an
                // unchanged, unforced value is rejected rather than acknowledged.
                if (property.isClientTag(changeValueCommandData.tag) && source.isResponse) {
                    CommandApplication.clientOnlyCommand(commandData)
                } else {

                    // Any one of the three client-only markers (model, property or tag) makes the
                    // event client-scoped.
                    val clientOnlyChange =
                        model.clientOnly || property.clientOnly || property.isClientTag(changeValueCommandData.tag)

                    // Whatever set returns is reported as oldValue in the event.
                    val oldValue = property.set(changeValueCommandData.tag, changeValueCommandData.value)
                    val propertyChangeEvent = PropertyChangeEvent(
                        source = changeValueCommandData.source,
                        isCompositeUpdate = isCompositeUpdate,
                        isCompositeEnd = isLastEventOfCompositeUpdate,
                        modelId = model.id,
                        modelType = model.type,
                        valueChangeEvent = ValueChangeEvent(
                            source = changeValueCommandData.source,
                            isCompositeUpdate = isCompositeUpdate,
                            isCompositeEnd = isLastEventOfCompositeUpdate,
                            propertyName = changeValueCommandData.propertyName,
                            tag = changeValueCommandData.tag,
                            oldValue = oldValue,
                            newValue = changeValueCommandData.value
                        )
                    )

                    if (clientOnlyChange) {
                        CommandApplication.clientCommandApplied(listOf(propertyChangeEvent), commandData)
                    } else {
                        CommandApplication.applied(listOf(propertyChangeEvent), commandData)
                    }
                }
            }
        }
    }


}
