package ch.dalredor.openOrca.share

/**
 * A command to remove a model
 */
data class RemoveModelCommandData(
    override val source: Source, val modelId: ModelId,
    val modelType: ModelType,
    override val policy: ApplyPolicy = ApplyPolicy.DEFAULT
) : CommandData
