package common

import android.content.res.Resources
import android.os.Build
import app.EventHolder
import app.Injection
import java.net.NetworkInterface
import java.util.Locale

/** What the device says about itself: its locales, model and OS (also reached as app.DeviceInfo). */
object DeviceInfo {
    /** The locale the app runs in. */
    @JvmStatic
    fun getLocale(): Locale = Locale.getDefault()

    @JvmStatic
    fun getLanguageCode(): String = getLocale().language

    @JvmStatic
    fun getPlatform(): String = "android"

    /** The language of the device's system settings, which may differ from the app's. */
    @JvmStatic
    fun getSystemIso639Language(): String = systemLocale().language

    @JvmStatic
    fun getSystemDefaultLocaleString(): String = systemLocale().toString()

    @JvmStatic
    fun getDeviceLongName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    @JvmStatic
    fun getOsVersion(): String = Build.VERSION.RELEASE

    private fun systemLocale(): Locale = Resources.getSystem().configuration.locales[0] ?: Locale.getDefault()
}

/** The device's id for the server (also reached as UdidProvider): o.DeviceIdProvider's. */
object DeviceIds {
    @JvmStatic
    fun getUdid(): String = o.DeviceIdProvider.deviceId()
}

/** The hardware address of the Wi-Fi interface, or null when the device has none or hides it. */
object MacAddressProvider {
    @JvmStatic
    fun getMacAddress(): String? {
        val wifi = NetworkInterface.getNetworkInterfaces()?.toList()?.firstOrNull { it.name.equals("wlan0", true) }
        val bytes = wifi?.hardwareAddress ?: return null
        return bytes.joinToString(":") { "%02X".format(it) }
    }
}

/** The device's first IPv4 address that is not the loopback, or "" when it has none. */
object IpAddressProvider {
    @JvmStatic
    fun getIpAddress(): String = NetworkState.ipAddress().orEmpty()
}

/** This build of the app (also reached as AppVersion). */
object BuildInfo {
    @JvmStatic
    fun version(): String = "2.28.1"
}

/** The scopes that the actions read: the event shown, and the app's locale. */
object AppScope {
    @JvmStatic
    fun getEventScope(): EventHolder = Injection.eventHolder()

    @JvmStatic
    fun getLocaleSettings(): LocaleSettings = LocaleSettings
}

/** The locale setting that the app passes to its pages: the language tag the app runs in. */
object LocaleSettings {
    @JvmStatic
    fun getSetting(): String = Locale.getDefault().toLanguageTag()
}
