package ch.dalredor.openOrca.share

/**
 * The data of a command: which side created it and how firmly it is to be applied.
 */
interface CommandData {
    val source: Source
    val policy: ApplyPolicy
}
