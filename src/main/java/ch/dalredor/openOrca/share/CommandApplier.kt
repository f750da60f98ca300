/*
 * Picks the executor for a command's concrete type and lets it apply the command to a model store.
 * It returns that executor's CommandApplication, which says whether the command changed the store
 * and whether it goes on to the other side.
 */
package ch.dalredor.openOrca.share

import ch.dalredor.openOrca.share.command.CommandApplication
import ch.dalredor.openOrca.share.command.execution.ActionExecutor
import ch.dalredor.openOrca.share.command.execution.ChangeValueExecutor
import ch.dalredor.openOrca.share.command.execution.CommandExecutor
import ch.dalredor.openOrca.share.command.execution.CompositeCommandExecutor
import ch.dalredor.openOrca.share.command.execution.CreateModelExecutor
import ch.dalredor.openOrca.share.command.execution.RemoveModelByTypeExecutor
import ch.dalredor.openOrca.share.command.execution.RemoveModelExecutor
import ch.dalredor.openOrca.share.command.execution.SyncModelExecutor

/**
 * Applies a command to a model store with the executor for its type. source is the side that
 * applies it.
 */
object CommandApplier {

    /**
     * The two flags mark a command as part of a composite update and as its last command.
     * Executors copy them into the events they build. A lone command keeps both false.
     */
    fun apply(
        source: Source,
        modelStore: ModelStore,
        commandData: CommandData,
        isCompositeUpdate: Boolean = false,
        isCompositeEnd: Boolean = false
    ): CommandApplication {
        // Any other CommandData type throws IllegalArgumentException, so a new command type needs
        // its own branch here.
        val executor: CommandExecutor = when (commandData) {
            is CreateModelCommandData -> CreateModelExecutor
            is ChangeValueCommandData -> ChangeValueExecutor
            is RemoveModelCommandData -> RemoveModelExecutor
            is RemoveModelByTypeCommandData -> RemoveModelByTypeExecutor
            is SyncModelCommandData -> SyncModelExecutor
            is ActionCommandData -> ActionExecutor
            is CompositeCommandData -> CompositeCommandExecutor
            else -> throw IllegalArgumentException("No executor for command $commandData")
        }
        // source is the applying side, which the executor checks (for example isResponse), not
        // commandData.source.
        return executor.execute(source, isCompositeUpdate, isCompositeEnd, modelStore, commandData)
    }
}
