/*
 * Creates a java.util.logging Logger named after the reified type's qualified name.
 */
package ch.dalredor.openOrca.server.impl

import java.util.logging.Logger

internal inline fun <reified T> loggerFor(): Logger = Logger.getLogger(T::class.qualifiedName)
