package ch.dalredor.openOrca.share

/**
 * A command to create a model with its properties.
 */
data class CreateModelCommandData(
    override val source: Source,
    val modelId: ModelId,
    val modelType: ModelType,
    val properties: List<Property>,
    val clientOnly: Boolean = false,
    override val policy: ApplyPolicy = ApplyPolicy.DEFAULT
) : CommandData
