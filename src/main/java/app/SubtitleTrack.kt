/*
 * Subtitle track data: group hash, nullable label and language, selection flag.
 */
package app

public data class SubtitleTrack(
    val trackGroupHash: Int,
    val label: String?,
    val lang: String?,
    val selected: Boolean,
)
