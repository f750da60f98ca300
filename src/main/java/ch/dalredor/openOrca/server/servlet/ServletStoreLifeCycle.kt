package ch.dalredor.openOrca.server.servlet

import ch.dalredor.openOrca.server.StoreLifecycle
import ch.dalredor.openOrca.share.impl.DefaultPresentationModelStore
import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse

/**
 * Keeps the model store in the request's HTTP session; a new session starts with an empty store.
 */
class ServletStoreLifeCycle(private val req: HttpServletRequest, resp: HttpServletResponse) : StoreLifecycle {

    override fun getStore() =
        req.session.getAttribute(STORE_ATTRIBUTE) as? DefaultPresentationModelStore ?: DefaultPresentationModelStore()

    override fun updateStore(modelStore: DefaultPresentationModelStore) {
        req.session.setAttribute(STORE_ATTRIBUTE, modelStore)
    }

    companion object {
        const val STORE_ATTRIBUTE = "openOrca.modelStore"
    }
}
