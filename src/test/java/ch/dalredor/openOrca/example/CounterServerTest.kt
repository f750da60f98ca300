/*
 * Starts the counter example on a real Jetty server and talks to it over HTTP. A first POST
 * creates a counter and increments it, a second POST with the session cookie increments it again,
 * and a malformed body must fail. The test also checks the content type and the CORS headers set
 * from Configuration.
 */
package ch.dalredor.openOrca.example

import ch.dalredor.openOrca.server.impl.JsonFactoryJvm
import ch.dalredor.openOrca.server.servlet.Configuration
import ch.dalredor.openOrca.share.ChangeValueCommandData
import ch.dalredor.openOrca.share.JsonCodec
import ch.dalredor.openOrca.share.ModelId
import ch.dalredor.openOrca.share.PropertyName
import ch.dalredor.openOrca.share.Source
import org.eclipse.jetty.server.ServerConnector
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.net.HttpURLConnection
import java.net.URL

class CounterServerTest {
    private val create = """{"type":"CreateModelCommandData","data":{"modelId":"c1","modelType":"counter","clientOnly":false,
        "properties":[{"name":"count","clientOnly":false,"clientTags":[],"values":[{"type":"Int","value":"0"}]}]}}"""
    private val increment = """{"type":"ActionCommandData","data":{"actionName":"increment","modelIds":["c1"]}}"""
    private val codec = JsonCodec(JsonFactoryJvm())

    @Test
    fun `the served servlet answers POSTed commands as JSON and keeps the store in the session`() {
        // Port 0 lets the system pick a free port, which is read back from the connector below.
        val server = startServer(0, Configuration("http://localhost:3000"))
        try {
            val url = URL("http://localhost:${(server.connectors[0] as ServerConnector).localPort}/orca")
            // The request is only sent when the response or its code is first read.
            fun post(body: String, cookie: String? = null) = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                doOutput = true
                cookie?.let { setRequestProperty("Cookie", it) }
                outputStream.use { it.write(body.toByteArray()) }
            }
            fun answer(connection: HttpURLConnection) = codec.decode(Source.RESPONSE, connection.inputStream.reader().readText())
            fun count(value: Int) = listOf(ChangeValueCommandData(Source.RESPONSE, ModelId("c1"), PropertyName("count"), value))

            // Create and increment in one request, so the count goes from 0 to 1.
            val first = post("[$create,$increment]")
            assertEquals(count(1), answer(first))
            assertEquals("application/json;charset=utf-8", first.contentType.lowercase())
            assertEquals("http://localhost:3000", first.getHeaderField("Access-Control-Allow-Origin"))
            assertEquals("true", first.getHeaderField("Access-Control-Allow-Credentials"))

            val session = first.getHeaderField("Set-Cookie").substringBefore(";")
            // This works only because the session hands back the store that holds c1 at 1, which
            // gives 2.
            assertEquals(count(2), answer(post("[$increment]", session)))
            // The truncated JSON cannot be decoded, so the request fails with status 500.
            assertEquals(500, post("[{\"type\":", session).responseCode)
        } finally {
            server.stop()
        }
    }
}
