/*
 * Answers connectivity from the system's ConnectivityManager and hands the IP lookup to
 * ConnectivityReceiver.
 */
package common

import android.content.Context
import android.net.ConnectivityManager
import app.ApplicationContextHolder
import shared.ConnectivityReceiver

/** Whether the device is connected now, and its IP address. */
object NetworkState {
    @Suppress("DEPRECATION")
    @JvmStatic
    fun isConnected(): Boolean {
        val context = ApplicationContextHolder.get() as Context
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the info is null, which compares false, so it reads as
        // disconnected.
        return manager.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun ipAddress(): String? = ConnectivityReceiver.ipAddress()
}
