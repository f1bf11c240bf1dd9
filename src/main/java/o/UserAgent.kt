package o

import android.os.Build

/** The User-Agent the app's requests carry: the app, the Android release and the device model. */
object UserAgent {
    val property = Property()

    fun value(): String = property.value

    class Property {
        @Volatile
        var value: String = ""
            private set

        /** Builds the value once. */
        fun prepare() {
            if (value.isEmpty()) value = "PrireRo (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
        }
    }
}
