package ch.dalredor.openOrca.share

/**
 * A command to set the value of a model's property under a tag.
 */
data class ChangeValueCommandData(
    override val source: Source,
    val modelId: ModelId,
    val propertyName: PropertyName,
    val value: Any,
    val tag: Tag = Tag.VALUE,
    override val policy: ApplyPolicy = ApplyPolicy.DEFAULT
) : CommandData
