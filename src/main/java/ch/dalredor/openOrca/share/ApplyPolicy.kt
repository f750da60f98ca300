package ch.dalredor.openOrca.share

/**
 * How a command is applied. DEFAULT rejects a command that would change nothing; FORCE_APPLY
 * applies it anyway; FORCE_SEND applies it anyway when it comes from the other side.
 */
enum class ApplyPolicy {
    DEFAULT, FORCE_APPLY, FORCE_SEND;

    val isForceApply: Boolean
        get() = this == FORCE_APPLY

    val isForceSend: Boolean
        get() = this == FORCE_SEND
}
