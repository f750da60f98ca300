package ch.dalredor.openOrca.server.servlet

/**
 * crossOriginHeader is the origin sent as Access-Control-Allow-Origin; empty sends no CORS headers.
 */
data class Configuration(val crossOriginHeader: String = "")
