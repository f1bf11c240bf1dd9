/*
 * Reports device details to a status endpoint tied to an event. updateDeviceStatusDocument takes
 * the current event from Injection and, if there is one, calls requestDeviceStatus. That method
 * launches a job on the IO dispatcher which builds the URL, sends the parameter map through a
 * JsonRequestClient and closes the response. Any exception in the job is logged as a warning
 * rather than thrown. The dispatcher is a mutable field that setIoDispatcher replaces, so a
 * replacement applies only to requests launched afterwards.
 */
package com.prirero.android.models

import android.graphics.Color
import android.text.TextUtils
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.PrireRoEvent
import java.lang.reflect.Method
import java.util.HashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.Injection
import common.BuildInfo
import common.DeviceInfo
import core.ErrorLogger
import core.UdidProvider
import o.JsonRequestClient
import o.ReflectionCache

/**
 * Manages sending our device status to the server.
 */

object DeviceStatus {

    /**
     * Kept as a var so setIoDispatcher can swap it, for example in tests.
     */
    private var defaultIoDispatcher: CoroutineDispatcher = Dispatchers.IO

    private const val DEVICES_STATUS_ENDPOINT = "/log/app/status"

    /**
     * Updates the information about the device.
     */
    fun updateDeviceStatusDocument() {
        // Without a current event no request is made.
        val activeEvent = Injection.eventHolder().currentEvent ?: return
        requestDeviceStatus(activeEvent)
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    fun requestDeviceStatus(prireRoEvent: PrireRoEvent) {
        Injection.scope.launch(defaultIoDispatcher) {
            try {
                val deviceStatusEndpoint = getDeviceStatusEndpoint(prireRoEvent)
                // No headers are sent, and the response is closed right away without being read.
                createRemoteUrlLoader(deviceStatusEndpoint, emptyMap())
                    .execute(getDeviceStatusParams())
                    .close()
            } catch (e: Exception) {
                logWarning(e)
            }
        }
    }

    fun createRemoteUrlLoader(
        deviceStatusEndpoint: String,
        headers: Map<String, String>
    ): JsonRequestClient {
        return JsonRequestClient(deviceStatusEndpoint, headers)
    }

    fun getDeviceStatusEndpoint(prireRoEvent: PrireRoEvent): String {
        return nodeApiEventUrl(prireRoEvent.nodeUrl, prireRoEvent.eid)
    }

    /**
     * The map holds six string entries, one per key below, each taken from the device and build
     * helpers at the end of this object.
     */
    fun getDeviceStatusParams(): HashMap<String, String> {
        return HashMap<String, String>().apply {
            put("platform", platformName())
            put("device", deviceLongName())
            put("device_id", udId())
            put("app_version", appVersion())
            put("os_version", osVersion())
            put("system_locale", systemDefaultLocaleString())
        }
    }

    /**
     * Returns the resolved base URL followed by "/log/app/status". A null base gives
     * "null/log/app/status" through the string template.
     */
    fun nodeApiEventUrl(nodeUrl: String?, eventId: String?): String {
        val baseUrl: String?
        try {
            // The base url is resolved by a reflectively loaded method, cached after the first lookup
            var method: Any? = ReflectionCache.methodCache.get(578190016)
            if (method == null) {
                method = (ReflectionCache.loadClass(
                    32 - TextUtils.getCapsMode("", 0, 0),
                    Color.green(0).toChar(),
                    1531 - ExpandableListView.getPackedPositionChild(0L)
                ) as Class<*>).getMethod("native_onBookmarkMouseUpEvent", String::class.java, String::class.java)
                // Later calls take the cached method and skip the class lookup.
                ReflectionCache.methodCache.put(578190016, method)
            }
            baseUrl = (method as Method).invoke(null, nodeUrl, eventId) as String?
        } catch (e: Throwable) {
            // Rethrowing the cause unwraps errors from the invoked method, so callers see the
            // underlying exception; requestDeviceStatus logs it as a warning.
            throw e.cause ?: e
        }
        return "$baseUrl$DEVICES_STATUS_ENDPOINT"
    }


    fun platformName() = "android"

    fun deviceLongName(): String = DeviceInfo.getDeviceLongName()

    fun udId(): String = UdidProvider.getUdid()

    fun appVersion() = BuildInfo.version()

    fun osVersion(): String = DeviceInfo.getOsVersion()

    fun systemDefaultLocaleString(): String = DeviceInfo.getSystemDefaultLocaleString()

    fun setIoDispatcher(testIoDispatcher: CoroutineDispatcher) {
        defaultIoDispatcher = testIoDispatcher
    }

    fun logWarning(throwable: Throwable) {
        ErrorLogger.logWarning(throwable)
    }
}
