/*
 * Checks that JsonCodec, built on JsonFactoryJvm, turns command lists into text and back
 * unchanged, and that it rejects bad input. The source is not part of the text; it is handed to
 * decode.
 */
package ch.dalredor.openOrca.share

import ch.dalredor.openOrca.server.impl.JsonFactoryJvm
import ch.dalredor.openOrca.share.Source.REQUEST
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class JsonCodecTest {
    private val codec = JsonCodec(JsonFactoryJvm())
    private val p1 = ModelId("p1")
    private val person = ModelType("person")

    @Test
    fun `all seven command types encode and decode back to the same commands`() {
        val label = Tag("LABEL")
        // Covers quote and newline escapes; Int, Long, Double, Float and Boolean values; ModelId
        // and ModelType values; client flags and tags; and a nested composite. Each type must
        // survive the round trip for equals to hold.
        val commands = listOf(
            CreateModelCommandData(REQUEST, p1, person, listOf(
                Property(PropertyName("name"), linkedMapOf(Tag.VALUE to "Ann \"A\"\n", label to "Name"), clientTags = setOf(label)),
                Property(PropertyName("age"), linkedMapOf(Tag.VALUE to 42, Tag("MAX") to 120L, Tag("AVG") to 38.5)),
                Property(PropertyName("open"), linkedMapOf(Tag.VALUE to true), clientOnly = true)), clientOnly = true),
            ChangeValueCommandData(REQUEST, p1, PropertyName("rate"), 1.5f, label),
            ChangeValueCommandData(REQUEST, p1, PropertyName("friend"), ModelId("p2")),
            RemoveModelCommandData(REQUEST, p1, person),
            RemoveModelByTypeCommandData(REQUEST, person),
            SyncModelCommandData(REQUEST, p1, ModelId("p2")),
            ActionCommandData(REQUEST, "save", listOf(p1, ModelId("p2"))),
            CompositeCommandData(REQUEST, listOf(ActionCommandData(REQUEST, "a"), ChangeValueCommandData(REQUEST, p1, PropertyName("kind"), person))))

        assertEquals(commands, codec.decode(REQUEST, codec.encode(commands)))
    }

    @Test
    fun `a malformed body or an unknown command type is an error`() {
        // The first body is cut off mid-object and the second names an unknown type; the test
        // accepts any Throwable.
        assertThrows(Throwable::class.java) { codec.decode(REQUEST, "[{\"type\": ") }
        assertThrows(Throwable::class.java) { codec.decode(REQUEST, "[{\"type\": \"DropTableCommandData\", \"data\": {}}]") }
    }
}
