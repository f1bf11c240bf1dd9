package shared

import app.Injection

/** The configs of the event shown (its "config" map): empty while no event is loaded. */
class AppConfigStore private constructor() {
    fun getConfigs(): Map<String, Any?> = Injection.eventHolder().currentEvent?.config.orEmpty()

    companion object {
        private val instance = AppConfigStore()

        @JvmStatic
        fun getInstance(): AppConfigStore = instance
    }
}
