package o

import android.content.Context
import app.Injection

/**
 * Holds the app's one video player, which the feed's inline videos and the full-screen player
 * share. [setup] makes it once; until then [getInstance] is null.
 */
class PlayerRepository private constructor(private val context: Context) {

    /** Built on first use, so the start makes no player until a screen plays a video. */
    val controller by lazy { PlayerController(context, Injection.scope, Injection.okHttpClient) }

    /** Whether a video call is open (the video call screen sets it off when it leaves the call). */
    val callState = CallState()

    class CallState {
        @Volatile
        var inCall: Boolean = false
    }

    companion object {
        @Volatile
        private var instance: PlayerRepository? = null

        @JvmStatic
        fun getInstance(): PlayerRepository? = instance

        @JvmStatic
        @Synchronized
        fun setup(context: Context) {
            if (instance == null) instance = PlayerRepository(context.applicationContext)
        }
    }
}
