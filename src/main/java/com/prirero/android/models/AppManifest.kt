/*
 * Collects platform, application and device metadata into a string-keyed map when an AppManifest
 * is constructed. The values come from the given MainApplication, Android's Build class and
 * app-level providers. Each value is read once in the init block.
 */
package com.prirero.android.models

import android.content.Context
import android.os.Build

import com.prirero.android.R

import app.AppVersion
import app.DeviceInfo
import app.IpAddressProvider
import o.MainApplication
import app.UdidProvider

/**
 * Platform, application and device metadata collected into [manifestMap].
 */
data class AppManifest(val prireRoApplication: MainApplication) {
    /**
     * A data class compares only its constructor properties, so two manifests for the same
     * application are equal even if their maps differ.
     */
    var manifestMap = HashMap<String, Any>()

    /**
     * Every entry is read at construction, so values reflect that moment; if any provider throws,
     * construction fails.
     */
    init {
        manifestMap["platform"] = "android"
        manifestMap["version"] = AppVersion.version()
        manifestMap["bundle_id"] = prireRoApplication.packageName
        manifestMap["system_lang"] = DeviceInfo.getSystemIso639Language()
        manifestMap["system_locale"] = DeviceInfo.getSystemDefaultLocaleString()
        manifestMap["device"] = DeviceInfo.getDeviceLongName()
        // The branding value is obtained through an indirect call on the application
        manifestMap["branding"] = MainApplication.dispatch(
            arrayOf<Any?>(prireRoApplication),
            -249321503,
            249321506,
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(R.string.exo_item_list)
                .substring(0, 4).codePointAt(1) - 2122417899
        ) as String
        manifestMap["scheme"] = prireRoApplication.urlScheme()
        // A fixed device type, not read from the device.
        manifestMap["device_type"] = "POD"
        manifestMap["device_id"] = UdidProvider.getUdid()
        // Build.SERIAL is deprecated on newer Android versions and may hold Build.UNKNOWN there.
        manifestMap["device_serial"] = Build.SERIAL
        manifestMap["os_version"] = DeviceInfo.getOsVersion()
        // Read once here; a later change of network is not reflected in the map.
        manifestMap["ip_address"] = IpAddressProvider.getIpAddress()
    }
}
