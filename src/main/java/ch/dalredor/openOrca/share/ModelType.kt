/*
 * Wraps a model type name, and toString yields the raw string that valueToJson stores.
 */
package ch.dalredor.openOrca.share

data class ModelType(val stringId: String) {
    override fun toString(): String {
        return stringId
    }
}
