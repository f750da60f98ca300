/*
 * Defines the contract shared by the command executor objects, plus a default rule for pushing a
 * command past their duplicate checks.
 */
package ch.dalredor.openOrca.share.command.execution

import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.ModelStore
import ch.dalredor.openOrca.share.Source
import ch.dalredor.openOrca.share.command.CommandApplication

internal interface CommandExecutor {


    fun execute(source: Source, isCompositeUpdate: Boolean, isLastEventOfCompositeUpdate: Boolean, modelStore: ModelStore, commandData: CommandData) : CommandApplication

    /**
     * For example, isForceSend alone forces the command only when the command's source differs
     * from ourSource.
     */
    fun forceApply(ourSource: Source, commandData: CommandData) =
        commandData.policy.isForceApply || (ourSource != commandData.source && commandData.policy.isForceSend)

}
