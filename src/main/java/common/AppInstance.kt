package common

import android.content.Context
import android.content.res.Configuration
import app.ApplicationContextHolder
import app.Injection

/** This install of the app as the templates show it: its context, build, event manifest, device and screen. */
class AppInstance(val applicationContext: Context) {

    fun manifest(): Map<String, Any?>? = Injection.eventHolder().currentEvent?.manifest

    fun deviceId(): String? = Injection.deviceIdProvider()

    fun screenSize(): String = when (applicationContext.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
        Configuration.SCREENLAYOUT_SIZE_SMALL -> "small"
        Configuration.SCREENLAYOUT_SIZE_LARGE -> "large"
        Configuration.SCREENLAYOUT_SIZE_XLARGE -> "xlarge"
        else -> "normal"
    }

    fun screenAspectType(): String =
        if (applicationContext.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_LONG_MASK == Configuration.SCREENLAYOUT_LONG_YES) "long" else "notlong"

    /** "dark" in night mode, else "light". */
    fun theme(): String =
        if (applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) "dark" else "light"

    fun isTablet(): Boolean = applicationContext.resources.configuration.smallestScreenWidthDp >= 600

    companion object {
        @JvmStatic
        val instance: AppInstance by lazy { AppInstance(ApplicationContextHolder.get() as Context) }

        /** The build records no date. */
        @JvmStatic
        fun buildDate(): String? = null

        /** The build records no branch. */
        @JvmStatic
        fun branch(): String? = null

        /** Numbered dispatch: 3 is the app theme of the instance in args[0], 4 whether the device is a tablet. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, seed: Int): Any? = when (first + second) {
            3 -> (args[0] as AppInstance).theme()
            4 -> instance.isTablet()
            else -> throw IllegalArgumentException("No dispatch target ${first + second}")
        }
    }
}
