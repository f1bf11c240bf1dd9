/*
 * Listens for connectivity broadcasts. When the active network is connected, it reports the
 * device's first non-loopback IPv4 address to one listener, then reports the connection itself.
 */
package shared

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import java.net.Inet4Address
import java.net.NetworkInterface

/** Hears connectivity changes: tells when the device is connected and its IP address. */
class ConnectivityReceiver(private val listener: Listener) : BroadcastReceiver() {

    interface Listener {
        fun onIpAddressChanged(ipAddress: String)

        fun onConnected()
    }

    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null or disconnected active network ends the call here, so neither callback runs.
        if (manager.activeNetworkInfo?.isConnected != true) return
        // With no such address, the address callback is skipped, but onConnected still runs,
        // always second.
        ipAddress()?.let { listener.onIpAddressChanged(it) }
        listener.onConnected()
    }

    companion object {
        /**
         * Reads every interface's addresses in order; returns null when there are no interfaces or
         * only loopback and IPv6 addresses.
         */
        @JvmStatic
        fun ipAddress(): String? = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }?.hostAddress
    }
}
