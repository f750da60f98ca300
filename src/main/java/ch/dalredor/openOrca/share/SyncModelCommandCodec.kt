/*
 * Encodes a sync command as JSON with the two model ids under "src" and "dst", and decodes it with
 * the caller's source and the default policy.
 */
package ch.dalredor.openOrca.share

class SyncModelCommandCodec(private val jsonFactory: JsonFactory) : CommandCodec {
    override fun encode(untypedCommandData: CommandData): JsonObj {
        val commandData = untypedCommandData as SyncModelCommandData

        return jsonFactory.newJson {
            set("type", SyncModelCommandData::class.simpleName!!)
            set("data") {
                set("src", commandData.sourceModel.stringId)
                set("dst", commandData.destinationModel.stringId)
            }
        }
    }

    override fun decode(source: Source, json: JsonObj): CommandData {
        val data = json.getObject("data")
        // Order matters here: both arguments are ModelId, so swapping them would silently reverse
        // the sync direction.
        return SyncModelCommandData(source, ModelId(data.string("src")), ModelId(data.string("dst")))
    }
}
