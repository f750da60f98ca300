/*
 * Declares replacing and reading back a DefaultPresentationModelStore held by the implementer.
 */
package ch.dalredor.openOrca.server

import ch.dalredor.openOrca.share.impl.DefaultPresentationModelStore

interface StoreLifecycle {
    fun updateStore(modelStore: DefaultPresentationModelStore)
    fun getStore(): DefaultPresentationModelStore
}
