/*
 * Applies commands to a model store in rounds: the request's commands first, then each batch that
 * requestProcessor builds from the previous round's events, until a round yields no commands. Each
 * round gets a fresh event subject and source and blocks until its response commands are
 * collected. Commands from each round are sent to the response stream before being applied, and
 * the store is saved once at the end.
 */
package ch.dalredor.openOrca.server

import ch.dalredor.openOrca.server.impl.CommandListExecutor
import ch.dalredor.openOrca.server.impl.OrcaSourceImpl
import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.Event
import ch.dalredor.openOrca.share.ModelStore
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import java.util.logging.Level
import java.util.logging.Logger

class OrcaRunEasy(
    private val commandListExecutor: CommandListExecutor,
    private val requestProcessor: (OrcaSource) -> Observable<CommandData>,
    private val storeLifecycle: StoreLifecycle
) {

    fun execute(
        request: Request,
        responseProcessor: Response
    ) {

        val modelStore = storeLifecycle.getStore()
        // Blocks until the request stream completes.
        var result = execute(modelStore, request.readCommands().toList().blockingGet())
        // The response processor subscribes before any command is emitted, since a PublishSubject
        // drops earlier items.
        PublishSubject.create<CommandData>().let { subject ->
            responseProcessor.sendCommands(subject)
            // Stops only when a round returns an empty list.
            while (result.isNotEmpty()) {
                result.forEach { subject.onNext(it) }
                result = execute(modelStore, result)
            }
            subject.onComplete()
        }
        storeLifecycle.updateStore(modelStore)

    }

    private fun execute(modelStore: ModelStore, commands: List<CommandData>): List<CommandData> {
        // The replay buffer is unbounded, so observers created by requestProcessor still see
        // events emitted before they subscribed.
        val eventSubject = ReplaySubject.create<Event>()
        val orcaSource = OrcaSourceImpl(modelStore, eventSubject)

        val responseCommands = requestProcessor(orcaSource)

        val applicationResult =
            commandListExecutor.execute(modelStore, Observable.fromIterable(commands)).doOnError { it ->
                LOGGER.log(Level.SEVERE, "Error during command processing", it)
            }
        // Completing the events lets the requestProcessor streams finish, which the blocking
        // toList below needs in order to return.
        applicationResult.doOnComplete {
            eventSubject.onComplete()
        }.filter { it.applied }.map { it.events }.subscribe {
            it.forEach { event -> eventSubject.onNext(event) }
        }
        return responseCommands.toList().blockingGet()
    }

    companion object {
        /**
         * The logger is named after OrcaRun, so both runners log through the same logger.
         */
        @JvmStatic
        val LOGGER: Logger = Logger.getLogger(OrcaRun::class.qualifiedName)
    }
}
