/*
 * Checks the server's command loop with small test implementations of StoreLifecycle, Request and
 * Response. OrcaRun and OrcaRunEasy must apply a create and an "inc" action and then the
 * processor's answers, including a second-round answer to its own change. Each must send the right
 * commands, leave the count at 2 and hand the same store back. A third test subscribes to each
 * kind of OrcaSource stream. It checks that every stream got only its own events and that the
 * source reads the store.
 */
package ch.dalredor.openOrca.server

import ch.dalredor.openOrca.server.impl.ServerCommandListExecutor
import ch.dalredor.openOrca.share.*
import ch.dalredor.openOrca.share.impl.DefaultPresentationModelStore
import io.reactivex.Observable
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class OrcaRunTest {
    private val counter = ModelId("c1")
    private val count = PropertyName("count")

    /**
     * Always returns the same store and records what updateStore got, so a test can check that the
     * run writes back the store it was given.
     */
    private class Session : StoreLifecycle {
        val kept = DefaultPresentationModelStore()
        var handedBack: DefaultPresentationModelStore? = null
        override fun getStore() = kept
        override fun updateStore(modelStore: DefaultPresentationModelStore) { handedBack = modelStore }
    }

    /**
     * Collects every command sent. The checks right after execute assume the stream has emitted by
     * then.
     */
    private class Sent : Response {
        val commands = mutableListOf<CommandData>()
        override fun sendCommands(commands: Observable<CommandData>) { commands.subscribe { this.commands += it } }
    }

    private fun request(vararg commands: CommandData) = object : Request {
        override fun readCommands() = Observable.fromArray(*commands)
    }

    private fun setCount(value: Int) = ChangeValueCommandData(Source.RESPONSE, counter, count, value)

    // Answers "inc" with count + 1, and answers its own change to 1 with a change to 2 (a second round).
    // The unchanged "label" answer is rejected and so must not be sent.
    private val processor = { source: OrcaSource ->
        Observable.merge<CommandData>(
            source.registerNamedCommand("inc").flatMapIterable {
                // The count is read when the action arrives, so 0 gives 1. The label answer equals
                // the stored "Counter", so it changes nothing.
                listOf(setCount(source.model(counter)[count][Tag.VALUE] as Int + 1),
                    ChangeValueCommandData(Source.RESPONSE, counter, PropertyName("label"), "Counter"))
            },
            source.observeProperty(counter, count).filter { it.source == Source.RESPONSE && it.newValue == 1 }.map { setCount(2) }
        )
    }

    private fun runAndCheck(expected: List<CommandData>, execute: (Session, Request, Response) -> Unit) {
        val session = Session()
        val sent = Sent()
        val props = listOf(Property(count, linkedMapOf(Tag.VALUE to 0)), Property(PropertyName("label"), linkedMapOf(Tag.VALUE to "Counter")))
        execute(session, request(
            CreateModelCommandData(Source.REQUEST, counter, ModelType("counter"), props),
            ActionCommandData(Source.REQUEST, "inc", listOf(counter))), sent)

        assertEquals(expected, sent.commands)
        // 0 becomes 1 through the inc answer, and 1 becomes 2 through the processor's answer to
        // that change.
        assertEquals(2, session.kept[counter][count][Tag.VALUE])
        assertSame(session.kept, session.handedBack)
    }

    /**
     * The rejected label answer is left out, which leaves only the two count changes.
     */
    @Test
    fun `OrcaRun applies the request, then the processor's answers, and sends those that applied`() =
        runAndCheck(listOf(setCount(1), setCount(2))) { session, request, response -> OrcaRun(ServerCommandListExecutor(), processor, session).execute(request, response) }

    /**
     * Here the label answer is sent although it changed nothing. The second-round change to 2
     * comes after the first round's answers.
     */
    @Test
    fun `OrcaRunEasy answers in rounds and sends each answer once`() =
        runAndCheck(listOf(setCount(1), ChangeValueCommandData(Source.RESPONSE, counter, PropertyName("label"), "Counter"), setCount(2))) { session, request, response -> OrcaRunEasy(ServerCommandListExecutor(), processor, session).execute(request, response) }

    /**
     * Gives short text for each event kind, such as "ADD c1" or "c1.count=1", so the expected map
     * below can be written as strings.
     */
    private fun describe(event: Event) = when (event) {
        is ModelStoreChangeEvent -> "${event.type} ${event.modelId}"
        is PropertyChangeEvent -> "${event.modelId}.${event.valueChangeEvent.propertyName}=${event.valueChangeEvent.newValue}"
        is ValueChangeEvent -> "${event.propertyName}=${event.newValue}"
        is ActionEvent -> event.actionName
        else -> event.toString()
    }

    @Test
    fun `each OrcaSource observer sees only its own events, and the source reads the store`() {
        val seen = mutableMapOf<String, MutableList<String>>()
        // Set when OrcaRun calls the observer, and used after the run to query the store.
        lateinit var orcaSource: OrcaSource
        val observer = { source: OrcaSource ->
            orcaSource = source
            fun record(key: String, events: Observable<out Event>) = events.subscribe { seen.getOrPut(key) { mutableListOf() } += describe(it) }
            record("store", source.observeModelStore())
            record("counter", source.observeModel(counter))
            record("other type", source.observeModel(ModelType("other")))
            record("counter count", source.observeProperty(counter, count))
            record("inc", source.registerNamedCommand("inc"))
            Observable.empty<CommandData>()
        }
        val other = ModelId("o1")
        // Built afresh for each model because a Property holds a mutable value map. Shared
        // instances would let o1's change to 5 show up on c1.
        fun props() = listOf(Property(count, linkedMapOf(Tag.VALUE to 0)), Property(PropertyName("label"), linkedMapOf(Tag.VALUE to "")))
        OrcaRun(ServerCommandListExecutor(), observer, Session()).execute(request(
            CreateModelCommandData(Source.REQUEST, counter, ModelType("counter"), props()),
            CreateModelCommandData(Source.REQUEST, other, ModelType("other"), props()),
            ChangeValueCommandData(Source.REQUEST, counter, count, 1),
            ChangeValueCommandData(Source.REQUEST, counter, PropertyName("label"), "x"),
            ChangeValueCommandData(Source.REQUEST, other, count, 5),
            ActionCommandData(Source.REQUEST, "inc"),
            ActionCommandData(Source.REQUEST, "dec"),
            RemoveModelCommandData(Source.REQUEST, other, ModelType("other"))), Sent())

        // The "counter" list holds only property changes, with no ADD. o1's change reaches only
        // the type stream. "counter count" misses the label change. "dec" reaches none of the
        // registered streams.
        assertEquals(mapOf(
            "store" to listOf("ADD c1", "ADD o1", "REMOVE o1"),
            "counter" to listOf("c1.count=1", "c1.label=x"),
            "other type" to listOf("o1.count=5"),
            "counter count" to listOf("count=1"),
            "inc" to listOf("inc")), seen)
        assertTrue(counter in orcaSource && ModelType("counter") in orcaSource)
        assertFalse(other in orcaSource || ModelType("other") in orcaSource)
        // The count stays at 1 because this observer sends no answers.
        assertEquals(1, orcaSource.model(counter)[count][Tag.VALUE])
        // After o1 is removed, c1 is the only model, both by type and in all models.
        assertEquals(listOf(counter), orcaSource.models(ModelType("counter")).map { it.id })
        assertEquals(listOf(counter), orcaSource.getAllModels().map { it.id })
    }
}
