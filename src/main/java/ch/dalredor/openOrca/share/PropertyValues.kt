/*
 * Escapes quotes, backslashes and control characters, giving others unchanged, so any string can
 * be embedded in JSON text.
 */
package ch.dalredor.openOrca.share

// The string is written as a quoted JSON string literal.
fun String.asJsonString(): String {
    val hex = "0123456789abcdef"
    // Sized for the text plus both quotes; escapes grow it further.
    val sb = StringBuilder(length + 2)
    sb.append('"')
    for (c in this) {
        when (c) {
            '"' -> sb.append("\\\"")
            '\\' -> sb.append("\\\\")
            '\n' -> sb.append("\\n")
            '\r' -> sb.append("\\r")
            '\t' -> sb.append("\\t")
            '\b' -> sb.append("\\b")
            '\u000C' -> sb.append("\\f")
            else -> if (c < ' ') {
                val code = c - '\u0000'
                sb.append("\\u00").append(hex[code shr 4]).append(hex[code and 0xF])
            } else {
                sb.append(c)
            }
        }
    }
    sb.append('"')
    return sb.toString()
}
