/*
 * The kind of model store change, add or remove, with identity-based checks.
 */
package ch.dalredor.openOrca.share

enum class ModelStoreChangeEventType {
    ADD, REMOVE;

    fun isAdd() = this === ADD
    fun isRemove() = this === REMOVE
}
