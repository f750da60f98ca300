/*
 * Answers each HTTP POST by building a fresh JSON codec and OrcaRun per request, optionally adding
 * cross-origin headers, then running OrcaRun on the wrapped request and response.
 */
package ch.dalredor.openOrca.server.servlet

import ch.dalredor.openOrca.server.OrcaRun
import ch.dalredor.openOrca.server.OrcaSource
import ch.dalredor.openOrca.server.impl.JsonFactoryJvm
import ch.dalredor.openOrca.server.impl.ServerCommandListExecutor
import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.JsonCodec

import io.reactivex.Observable

import javax.servlet.http.HttpServlet
import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse

abstract class DefaultServlet(private val configuration: Configuration) : HttpServlet() {

    override fun doPost(req: HttpServletRequest, resp: HttpServletResponse) {
        val jsonCodec = JsonCodec(JsonFactoryJvm())
        // The subclass's processRequest is passed as a bound reference, so OrcaRun decides when it
        // is called.
        val orcaRun = OrcaRun(ServerCommandListExecutor(), this::processRequest, ServletStoreLifeCycle(req, resp))

        // An empty setting skips both headers; they are added before execute so output cannot
        // commit the response first.
        if (configuration.crossOriginHeader.isNotEmpty()) {
            resp.addHeader("Access-Control-Allow-Origin", configuration.crossOriginHeader)
            resp.addHeader("Access-Control-Allow-Credentials", "true")
        }

        orcaRun.execute(ServletRequest(req, jsonCodec), ServletResponse(resp, jsonCodec))
    }

    protected abstract fun processRequest(orcaSource: OrcaSource): Observable<CommandData>
}
