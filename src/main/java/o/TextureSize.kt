/*
 * Provides an empty builder callback and a size from 0 to Int.MAX_VALUE.
 */
@file:JvmName("TextureSize")

package o

val callback: (TextureSizeBuilder) -> Unit = {}
val size: Long = BoundedSizes.pack(
    minW = 0,
    maxW = Int.MAX_VALUE,
    minH = 0,
    maxH = Int.MAX_VALUE,
)
