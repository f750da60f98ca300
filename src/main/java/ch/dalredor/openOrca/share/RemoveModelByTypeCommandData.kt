package ch.dalredor.openOrca.share

/**
 * Remove all models of the given type
 */
data class RemoveModelByTypeCommandData(
    override val source: Source,
    val modelType: ModelType,
    override val policy: ApplyPolicy = ApplyPolicy.DEFAULT
) : CommandData
