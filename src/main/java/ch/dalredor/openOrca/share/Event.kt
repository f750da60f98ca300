package ch.dalredor.openOrca.share

/**
 * What applying a command changed or triggered.
 */
interface Event
