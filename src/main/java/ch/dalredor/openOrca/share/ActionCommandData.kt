package ch.dalredor.openOrca.share

/**
 * A command that triggers a named action on the other side, optionally naming the models it acts on.
 */
data class ActionCommandData(
    override val source: Source,
    val actionName: String,
    val modelIds: List<ModelId> = emptyList(),
    override val policy: ApplyPolicy = ApplyPolicy.DEFAULT
) : CommandData
