/*
 * Turns the server's answer commands into the HTTP response body, encoded by jsonCodec.
 */
package ch.dalredor.openOrca.server.servlet

import ch.dalredor.openOrca.server.Response
import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.JsonCodec
import io.reactivex.Observable
import javax.servlet.http.HttpServletResponse

/**
 * Writes the commands as the response body, once the stream of them completes.
 */
class ServletResponse(private val resp: HttpServletResponse, private val jsonCodec: JsonCodec) : Response {

    override fun sendCommands(commands: Observable<CommandData>) {
        // toList waits for the stream to complete. An empty stream still writes an encoded empty
        // list.
        commands.toList().subscribe { list ->
            resp.contentType = jsonCodec.mimeType
            // The encoding is set before resp.writer is first fetched, because the servlet API
            // ignores it after that.
            resp.characterEncoding = jsonCodec.encoding
            resp.writer.write(jsonCodec.encode(list))
        }
    }
}
