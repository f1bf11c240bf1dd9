/*
 * Builds a new ConnectionInfo on each call from the application's connectivity system service and
 * the event holder, device id provider, scope and display info held by ServiceLocator. As a
 * Function0, it can be passed wherever a no-argument factory is expected.
 */
package o

import android.net.ConnectivityManager

object ConnectionInfoFactory : Function0<ConnectionInfo> {
    override fun invoke(): ConnectionInfo {
        // "connectivity" is the system service name for ConnectivityManager, so the cast matches
        // what the platform returns.
        val connectivityManager = MainApplication.instance.applicationContext.getSystemService("connectivity") as ConnectivityManager
        val eventHolder = ServiceLocator.eventHolder()
        val deviceId = ServiceLocator.deviceIdProvider()
        val scope = ServiceLocator.scope
        val displayInfo = ServiceLocator.displayInfo
        return ConnectionInfo(connectivityManager, eventHolder, deviceId, displayInfo, scope)
    }
}
