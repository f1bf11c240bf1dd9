/*
 * Builds the item at an index from three collaborators: keyProvider supplies a key, source
 * supplies parts under packedLimits, and itemFactory combines index, key and parts into the
 * result.
 */
package o

import o.AesGcmSivKeyBuilder
import o.BaseAudioDeviceBluetoothState
import o.VideoSource1
import o.fuseStateFlow
import o.getAdditionalData
import o.getDOUBLEdescriptors_jvm
import o.getUserPasswordPermissions

class IndexedItemBuilder(
    bounds: Long,
    limitFirst: Boolean,
    internal val keyProvider: fuseStateFlow,
    private val source: VideoSource1,
    private val itemFactory: getAdditionalData,
) {
    /** Packed limits handed to [source]; only one of the two maxima is taken from [bounds]. */
    @JvmField
    val packedLimits: Long

    init {
        val maxFirst: Int
        val maxSecond: Int
        // limitFirst picks which maximum is derived from bounds; the other is left at
        // Int.MAX_VALUE, so only that side is limited.
        if (limitFirst) {
            maxFirst = getDOUBLEdescriptors_jvm.OverwritingInputMerger(bounds)
        } else {
            maxFirst = Int.MAX_VALUE
        }
        if (limitFirst) {
            maxSecond = Int.MAX_VALUE
        } else {
            maxSecond = getDOUBLEdescriptors_jvm.onScreenBlur(bounds)
        }
        // bounds and limitFirst are not stored, so packedLimits is fixed at construction and
        // shared by every itemAt call.
        packedLimits = BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(0, maxFirst, 0, maxSecond)
    }

    fun itemAt(index: Int): AesGcmSivKeyBuilder {
        val key = keyProvider.ProtoBufTypeBuilder(index)
        val parts: List<getUserPasswordPermissions> = source.native_onBookmarkMouseUpEvent(index, packedLimits)
        return itemFactory.BuiltInFictitiousFunctionClassFactory(index, key, parts)
    }
}
