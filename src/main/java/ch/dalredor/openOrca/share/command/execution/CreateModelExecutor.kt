/*
 * Adds a new presentation model to the store and chooses between three outcomes. A client-only
 * model that arrives in a response is stored empty and acknowledged without events. Otherwise, an
 * id that already exists rejects the command unless the policy forces it. An accepted creation
 * stores a model built from the command's properties and emits one ADD store change event,
 * reported as client-scoped when the model is client-only.
 */
package ch.dalredor.openOrca.share.command.execution

import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.CreateModelCommandData
import ch.dalredor.openOrca.share.ModelStore
import ch.dalredor.openOrca.share.ModelStoreChangeEvent
import ch.dalredor.openOrca.share.ModelStoreChangeEventType
import ch.dalredor.openOrca.share.Source
import ch.dalredor.openOrca.share.command.CommandApplication
import ch.dalredor.openOrca.share.impl.DefaultPresentationModel

internal object CreateModelExecutor : CommandExecutor {


    override fun execute(
        source: Source,
        isCompositeUpdate: Boolean,
        isLastEventOfCompositeUpdate: Boolean,
        modelStore: ModelStore,
        commandData: CommandData
    ): CommandApplication {

        val createModelCommandData = commandData as CreateModelCommandData

        // Both conditions are needed, because a client-only model created locally still goes
        // through the normal path below.
        val modelClientOnly = createModelCommandData.clientOnly && source.isResponse

        if (modelClientOnly) {

            // No properties are copied on this path, so the stored model starts without any.
            val model = DefaultPresentationModel(
                id = createModelCommandData.modelId,
                type = createModelCommandData.modelType,
                clientOnly = createModelCommandData.clientOnly,
                properties = emptySequence()
            )

            modelStore.addModel(model)
            return CommandApplication.clientOnlyCommand(commandData)
        } else {
            // A forced create whose id already exists still calls addModel; what happens to the
            // earlier model is up to the store.
            return if (!forceApply(source, createModelCommandData) && modelStore.contains(createModelCommandData.modelId)) {
                CommandApplication.rejected(commandData)
            } else {
                // Client-only properties are dropped from a response and kept for any other
                // source.
                val properties = createModelCommandData.properties
                    .asSequence()
                    .filter { !it.clientOnly || !source.isResponse }


                val model = DefaultPresentationModel(
                    id = createModelCommandData.modelId,
                    type = createModelCommandData.modelType,
                    clientOnly = createModelCommandData.clientOnly,
                    properties = properties
                )

                modelStore.addModel(model)


                val events = listOf(
                    ModelStoreChangeEvent(
                        source = createModelCommandData.source,
                        isCompositeUpdate = isCompositeUpdate,
                        isCompositeEnd = isLastEventOfCompositeUpdate,
                        modelId = model.id,
                        modelType = model.type,
                        type = ModelStoreChangeEventType.ADD
                    )
                )

                if (model.clientOnly) {
                    CommandApplication.clientCommandApplied(events, commandData)
                } else {
                    CommandApplication.applied(events, commandData)
                }
            }

        }
    }

}
