package o

// A subtitle track of the player, app.SubtitleTrack, under the name this package's callers use.
typealias SubtitleTrack = app.SubtitleTrack
