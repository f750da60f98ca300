/*
 * Adapts a Kotlin function to RxJava's Consumer, passing each accepted value straight to it.
 */
package ch.dalredor.openOrca.server

import io.reactivex.functions.Consumer

internal class OrcaRunConsumer<T : Any>(private val f: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        f(t)
    }

}
