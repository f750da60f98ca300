/*
 * Runs CommandApplier.apply against a DefaultPresentationModelStore and checks three things for
 * each command: whether it was applied, whether it should be sent on, and which events it gave.
 * Within a test, each step relies on the store state left by the steps before it, so the order of
 * statements matters. The helpers build person models whose name property holds a VALUE tag and a
 * LABEL tag. The side argument defaults to RESPONSE, which is the server; passing REQUEST
 * exercises the client.
 */
package ch.dalredor.openOrca.share

import ch.dalredor.openOrca.share.ModelStoreChangeEventType.ADD
import ch.dalredor.openOrca.share.ModelStoreChangeEventType.REMOVE
import ch.dalredor.openOrca.share.Source.REQUEST
import ch.dalredor.openOrca.share.Source.RESPONSE
import ch.dalredor.openOrca.share.command.CommandApplication
import ch.dalredor.openOrca.share.impl.DefaultPresentationModelStore
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

/**
 * The server applies commands with RESPONSE as its own side, as ServerCommandListExecutor does; the
 * client applies them with REQUEST.
 */
class CommandApplierTest {
    /**
     * Shared by every step of one test; JUnit 5 creates a new test instance per method by default,
     * so each test starts with an empty store.
     */
    private val store = DefaultPresentationModelStore()
    private val p1 = ModelId("p1")
    private val p2 = ModelId("p2")
    private val person = ModelType("person")
    private val name = PropertyName("name")
    private val label = Tag("LABEL")

    private fun apply(command: CommandData, side: Source = RESPONSE) = CommandApplier.apply(side, store, command)

    /**
     * Every built command has source REQUEST; the clientOnly flag and the policy pass straight
     * through.
     */
    private fun create(id: ModelId, vararg properties: Property, clientOnly: Boolean = false, policy: ApplyPolicy = ApplyPolicy.DEFAULT) =
        CreateModelCommandData(REQUEST, id, person, properties.toList(), clientOnly, policy)

    /**
     * The label tag is always "Name"; any tags given become the property's client tags.
     */
    private fun nameProperty(value: String, vararg clientTags: Tag, clientOnly: Boolean = false) =
        Property(name, linkedMapOf(Tag.VALUE to value, label to "Name"), clientOnly, clientTags.toSet())

    private fun value(id: ModelId, tag: Tag = Tag.VALUE) = store[id][name][tag]

    /**
     * Compares both flags as one pair, so a failure shows applied and sent together.
     */
    private fun assertOutcome(applied: Boolean, sent: Boolean, application: CommandApplication) =
        assertEquals(applied to sent, application.applied to application.sendCommand(), "applied to sent")

    @Test
    fun `each command type changes the store and gives its events`() {
        // A create in an empty store gives one ADD event.
        val created = apply(create(p1, nameProperty("Ann")))
        assertOutcome(true, true, created)
        assertEquals(listOf(ModelStoreChangeEvent(REQUEST, p1, person, ADD)), created.events)

        val changed = apply(ChangeValueCommandData(REQUEST, p1, name, "Bob"))
        assertEquals(listOf(PropertyChangeEvent(REQUEST, p1, person, ValueChangeEvent(REQUEST, name, "Ann", "Bob"))), changed.events)
        assertEquals("Bob", value(p1))

        apply(create(p2, Property(name, linkedMapOf(Tag.VALUE to "Cid", label to "Full name"))))
        // Sync copies p2's tags onto p1 and gives one event per differing tag: VALUE goes from Bob
        // to Cid and LABEL from Name to Full name. The last flag is true only on the final event,
        // which marks the end of the update.
        val synced = apply(SyncModelCommandData(REQUEST, p2, p1))
        assertEquals(listOf(
            PropertyChangeEvent(REQUEST, p1, person, ValueChangeEvent(REQUEST, name, "Bob", "Cid", Tag.VALUE, true, false), true, false),
            PropertyChangeEvent(REQUEST, p1, person, ValueChangeEvent(REQUEST, name, "Name", "Full name", label, true, true), true, true)
        ), synced.events)
        assertEquals("Full name", value(p1, label))

        // An action changes no model, so both models remain.
        val action = apply(ActionCommandData(REQUEST, "save", listOf(p1)))
        assertEquals(listOf(ActionEvent(REQUEST, "save", listOf(p1))), action.events)
        assertEquals(2, store.allModels.size)

        assertEquals(listOf(ModelStoreChangeEvent(REQUEST, p1, person, REMOVE)), apply(RemoveModelCommandData(REQUEST, p1, person)).events)
        assertFalse(store.contains(p1))

        // Only p2 is left, so its single REMOVE event also carries the end flag.
        val removedByType = apply(RemoveModelByTypeCommandData(REQUEST, person))
        assertEquals(listOf(ModelStoreChangeEvent(REQUEST, p2, person, REMOVE, true, true)), removedByType.events)
        assertTrue(store.allModels.isEmpty())
    }

    @Test
    fun `a composite applies its commands in order, gives the events of the applied ones and closes the update`() {
        // The second create of p1 is rejected because p1 already exists, so only the ADD and the
        // Ann to Bob change give events. The end flag lands on the change.
        val composite = apply(CompositeCommandData(REQUEST, listOf(
            create(p1, nameProperty("Ann")),
            create(p1, nameProperty("Eve")),
            ChangeValueCommandData(REQUEST, p1, name, "Bob"))))
        assertOutcome(true, true, composite)
        assertEquals(listOf(
            ModelStoreChangeEvent(REQUEST, p1, person, ADD, true, false),
            PropertyChangeEvent(REQUEST, p1, person, ValueChangeEvent(REQUEST, name, "Ann", "Bob", Tag.VALUE, true, true), true, true)
        ), composite.events)
        assertEquals("Bob", value(p1))

        // A rejected last command leaves the end flag on the last applied event; all rejected rejects the composite.
        val change = ChangeValueCommandData(REQUEST, p1, name, "Cid")
        // The first change sets Cid; the identical second one changes nothing and is rejected, so
        // the end flag stays on the first.
        assertEquals(listOf(PropertyChangeEvent(REQUEST, p1, person, ValueChangeEvent(REQUEST, name, "Bob", "Cid", Tag.VALUE, true, true), true, true)),
            apply(CompositeCommandData(REQUEST, listOf(change, change))).events)
        // The value is already Cid, so the only command is rejected, and with it the composite,
        // which is neither applied nor sent.
        assertOutcome(false, false, apply(CompositeCommandData(REQUEST, listOf(change))))
    }

    @Test
    fun `a command that changes nothing is rejected unless its policy forces it`() {
        apply(create(p1, nameProperty("Ann")))
        // A create for an id that already exists is rejected and leaves the value unchanged.
        assertOutcome(false, false, apply(create(p1, nameProperty("Eve"))))
        assertEquals("Ann", value(p1))
        assertOutcome(true, true, apply(create(p1, nameProperty("Eve"), policy = ApplyPolicy.FORCE_APPLY)))
        assertEquals("Eve", value(p1))

        val same = ChangeValueCommandData(REQUEST, p1, name, "Eve")
        assertOutcome(false, false, apply(same))
        // FORCE_SEND forces a command from the other side only.
        assertOutcome(false, false, apply(same.copy(source = RESPONSE, policy = ApplyPolicy.FORCE_SEND)))
        // With source REQUEST and the default RESPONSE side, FORCE_SEND makes an unchanged value
        // count as applied and sent.
        assertOutcome(true, true, apply(same.copy(policy = ApplyPolicy.FORCE_SEND)))

        apply(create(p2, nameProperty("Eve")))
        // p1 and p2 already hold the same tags, so there is nothing to sync.
        assertOutcome(false, false, apply(SyncModelCommandData(REQUEST, p1, p2)))
        // Removing an absent id or an absent type is rejected.
        assertOutcome(false, false, apply(RemoveModelCommandData(REQUEST, ModelId("none"), person)))
        assertOutcome(false, false, apply(RemoveModelByTypeCommandData(REQUEST, ModelType("none"))))
        assertEquals(2, store.allModels.size)
    }

    @Test
    fun `the server does not apply client-only state but passes it on`() {
        // On the server, a client-only model is passed on but not applied; p1 then has no
        // properties.
        val clientModel = apply(create(p1, nameProperty("Ann"), clientOnly = true))
        assertOutcome(false, true, clientModel)
        assertEquals(0, store[p1].propertyCount())
        // Changes to a client-only model are only forwarded.
        assertOutcome(false, true, apply(ChangeValueCommandData(REQUEST, p1, name, "Bob")))

        // The label is a client tag, and the client-only hint property is left out of the server's
        // model.
        apply(create(p2, nameProperty("Ann", label), Property(PropertyName("hint"), clientOnly = true)))
        assertFalse(store[p2].hasProperty(PropertyName("hint")))
        // A change to a client tag is forwarded, while the stored label stays "Name".
        assertOutcome(false, true, apply(ChangeValueCommandData(REQUEST, p2, name, "Hi", label)))
        assertEquals("Name", value(p2, label))
    }

    @Test
    fun `the client applies client-only state and keeps it`() {
        // On the client, client-only state is applied and not sent, and the ADD event is still
        // given.
        val clientModel = apply(create(p1, nameProperty("Ann"), clientOnly = true), REQUEST)
        assertOutcome(true, false, clientModel)
        assertEquals(listOf(ModelStoreChangeEvent(REQUEST, p1, person, ADD)), clientModel.events)

        apply(create(p2, nameProperty("Ann", clientOnly = true)), REQUEST)
        // A client-only property changes locally without being sent.
        assertOutcome(true, false, apply(ChangeValueCommandData(REQUEST, p2, name, "Bob"), REQUEST))
        assertEquals("Bob", value(p2))
    }
}
