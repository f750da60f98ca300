package ch.dalredor.openOrca.server.servlet

import ch.dalredor.openOrca.server.Request
import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.JsonCodec
import ch.dalredor.openOrca.share.Source
import io.reactivex.Observable
import javax.servlet.http.HttpServletRequest

/**
 * The commands of the POST body. The body is decoded at once, so a malformed one fails the request.
 */
class ServletRequest(private val req: HttpServletRequest, private val jsonCodec: JsonCodec) : Request {

    override fun readCommands(): Observable<CommandData> {
        val body = String(req.inputStream.readBytes(), charset(jsonCodec.encoding))
        return Observable.fromIterable(jsonCodec.decode(Source.REQUEST, body))
    }
}
