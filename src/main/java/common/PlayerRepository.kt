package common

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import o.PlayerController

/**
 *
 * Holds the subscriber repositories; [Companion.setup] has to be called before they are accessed.
 *
 **/
class PlayerRepository(client: OkHttpClient, scope: CoroutineScope, context: Context) {

    companion object {

        private var instance: PlayerRepository? = null

        private val objectMapperLazy = lazy {
            jacksonObjectMapper()
        }

        fun objectMapper(): ObjectMapper {
            return objectMapperLazy.value
        }

        /**
         *
         * Setup the repositories.
         *
         * @param context What context to use.
         * @param client What http client to use for requests.
         * @param scope CoroutineScope the repositories work in
         **/
        @JvmStatic
        fun setup(context: Context, client: OkHttpClient, scope: CoroutineScope) {
            instance = PlayerRepository(client, scope, context)
        }

        /** The holder, or null until [setup] was called. */
        @JvmStatic
        fun getInstance(): PlayerRepository? = instance

        /**
         * Returns the subscriber repository; throws if [setup] was not called.
         **/
        @JvmStatic
        fun subscriber(): PlayerController {
            return instance?.subscriber ?: throw IllegalStateException(
                "You have to setup the repository before accessing it using setup(context) method."
            )
        }

        /**
         * Returns the second subscriber repository; throws if [setup] was not called.
         **/
        @JvmStatic
        fun voipSubscriber(): PlayerController {
            return instance?.voipSubscriber ?: throw IllegalStateException(
                "You have to setup the repository before accessing it using setup(context) method."
            )
        }
    }

    @JvmField val subscriber = PlayerController(context, scope, client)
    private val voipSubscriber = PlayerController(context, scope, client)

    /** Whether a video call is open (the video call screen sets it off when it leaves the call). */
    val callState = CallState()

    class CallState {
        @Volatile
        var inCall: Boolean = false
    }
}
