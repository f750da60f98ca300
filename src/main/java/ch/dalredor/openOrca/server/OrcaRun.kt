/*
 * Runs one request cycle: the request's commands and then the processor's response commands are
 * applied to a store taken from the lifecycle. The resulting events are pushed into the source
 * given to the processor. Response-sourced commands that ask to be sent are forwarded to the
 * response. The store is written back once processing completes.
 */
package ch.dalredor.openOrca.server

import ch.dalredor.openOrca.server.impl.CommandListExecutor
import ch.dalredor.openOrca.server.impl.OrcaSourceImpl
import ch.dalredor.openOrca.share.CommandData
import ch.dalredor.openOrca.share.Source
import ch.dalredor.openOrca.share.Event
import ch.dalredor.openOrca.share.command.CommandApplication
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import java.util.logging.Level
import java.util.logging.Logger

class OrcaRun(
    private val commandListExecutor: CommandListExecutor,
    private val requestProcessor: (OrcaSource) -> Observable<CommandData>,
    private val storeLifecycle: StoreLifecycle
) {

    fun execute(
        request: Request,
        responseProcessor: Response
    ) {
        // The argument is a capacity hint, not a size limit, so every event stays available to
        // late subscribers of the source.
        val proxySubject = ReplaySubject.create<Event>(100)
        val modelStore = storeLifecycle.getStore()
        val orcaSource = OrcaSourceImpl(modelStore, proxySubject)
        val responseCommandSubject = PublishSubject.create<CommandApplication>()

        // Concat subscribes to these only after the request commands complete, so processor
        // reactions always follow the incoming commands.
        val responseCommands = requestProcessor(orcaSource)
        val requestCommands = request.readCommands().doOnNext {
            LOGGER.fine { "Process request command: $it" }

        }
        val events = commandListExecutor.execute(
            modelStore,
            Observable.concat(requestCommands, responseCommands)
        ).doOnNext {
            //forward response commands
            responseCommandSubject.onNext(it)
        }

        // Wired before the events are subscribed, because a PublishSubject drops items emitted
        // before any subscriber exists.
        responseCommandSubject.filter { it.sendCommand() }
            .map { it.commandData }
            .filter { it.source == Source.RESPONSE }.let {
                responseProcessor.sendCommands(it)
            }

        events
            .flatMap { Observable.fromIterable(it.events) }
            .doOnError { it -> LOGGER.log(Level.SEVERE, "Error during command processing", it) }
            .doOnNext {
                LOGGER.finer { "Processing event $it" }
            }
            .doOnComplete {
                // Runs only on completion, so after an error the store is not written back and the
                // error is passed on to the proxy subject.
                storeLifecycle.updateStore(modelStore)
                responseCommandSubject.onComplete()
            }.subscribe(proxySubject)


        //all commands are processed
        proxySubject.onComplete()

    }


    companion object {
        @JvmStatic
        val LOGGER: Logger = Logger.getLogger(OrcaRun::class.qualifiedName)
    }


}
