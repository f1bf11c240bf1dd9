package o

/** The video call's session (app.OpenTokHandler) under the name the call's o/ classes give it. */
typealias VideoCallManager = app.OpenTokHandler
