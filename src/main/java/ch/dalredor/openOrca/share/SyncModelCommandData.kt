package ch.dalredor.openOrca.share

/**
 * A command to sync two models.
 */
data class SyncModelCommandData(
    override val source: Source,
    val sourceModel: ModelId,
    val destinationModel: ModelId,
    override val policy: ApplyPolicy = ApplyPolicy.DEFAULT
) : CommandData
