package ch.dalredor.openOrca.share

/**
 * Commands that are applied together, in order, as one update.
 */
data class CompositeCommandData(
    override val source: Source,
    val commands: List<CommandData>,
    override val policy: ApplyPolicy = ApplyPolicy.DEFAULT
) : CommandData
