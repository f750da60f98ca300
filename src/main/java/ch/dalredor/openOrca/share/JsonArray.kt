package ch.dalredor.openOrca.share

/**
 * The elements of a JSON array, as JsonFactory parses and JsonObj reads and writes them.
 */
class JsonArray<T>(private val elements: List<T>) : Iterable<T> by elements
