package com.prirero.android.offline

import common.ImageMeta
import common.PackedSize
import o.StateHolder

/**
 * Height limit for a loaded image: its width/height ratio times [count], at most
 * [count] / 2.15 and at least 45. Null while the image has not loaded.
 */
internal class OfflineMaxHeightLambda(
    private val meta: ImageMeta,
    private val count: Int
) : Function0<Float?> {
    override fun invoke() =
        ((meta.source as StateHolder<*>).value as ImageMeta.Builder? as? ImageMeta.Builder.Loaded)?.let {
            val limit: Float = count.toFloat()
            val packedSize: Long = it.size.packed()
            val widthHeightRatio = PackedSize.width(packedSize) / PackedSize.height(packedSize)

            // Below count 96.75, limit / 2.15 drops under 45 and the floor wins. Example: width
            // 800, height 400, count 430 gives min(860, 200) = 200.
            Math.max(
                45.0f,
                Math.min(
                    widthHeightRatio * limit,
                    limit / 2.15f
                )
            )
        }
}
