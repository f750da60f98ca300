/*
 * Runs a counter example on an embedded Jetty server. Each POST to /orca goes to CounterServlet,
 * whose processor answers every "increment" action with one change per named model, setting its
 * Int "count" to the stored value plus one. startServer returns the running server so that main
 * can join it and tests can stop it.
 */
package ch.dalredor.openOrca.example

import ch.dalredor.openOrca.server.OrcaSource
import ch.dalredor.openOrca.server.servlet.Configuration
import ch.dalredor.openOrca.server.servlet.DefaultServlet
import ch.dalredor.openOrca.share.ChangeValueCommandData
import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.PropertyName
import ch.dalredor.openOrca.share.Source
import ch.dalredor.openOrca.share.Tag
import io.reactivex.Observable
import org.eclipse.jetty.server.Server
import org.eclipse.jetty.servlet.ServletContextHandler
import org.eclipse.jetty.servlet.ServletHolder
import java.net.InetSocketAddress

/**
 * Answers the action "increment" by adding one to the Int "count" of each model the action names.
 */
class CounterServlet(configuration: Configuration) : DefaultServlet(configuration) {
    private val count = PropertyName("count")

    /**
     * The value is read from the store when the action arrives, so a count of 0 gives a change to
     * 1. An action that names no models gives no command.
     */
    override fun processRequest(orcaSource: OrcaSource): Observable<CommandData> =
        orcaSource.registerNamedCommand("increment").flatMapIterable { action ->
            action.modelIds.map { id ->
                ChangeValueCommandData(Source.RESPONSE, id, count, orcaSource.model(id)[count][Tag.VALUE] as Int + 1)
            }
        }
}

/**
 * Serves CounterServlet at /orca on localhost, with HTTP sessions, which hold each client's model store.
 */
fun startServer(port: Int, configuration: Configuration = Configuration()): Server {
    // SESSIONS gives each request an HTTP session, which keeps the store between calls.
    val context = ServletContextHandler(ServletContextHandler.SESSIONS)
    context.addServlet(ServletHolder(CounterServlet(configuration)), "/orca")
    val server = Server(InetSocketAddress("localhost", port))
    server.handler = context
    server.start()
    return server
}

fun main(args: Array<String>) {
    // The port comes from the first argument, or 8080 if there is none. A non-numeric argument
    // throws NumberFormatException. join blocks until the server stops.
    startServer(args.firstOrNull()?.toInt() ?: 8080).join()
}
