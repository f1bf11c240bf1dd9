package com.prirero.android.utils;

import android.content.Context;

import com.prirero.android.R;

import java.io.Serializable;
import java.util.LinkedHashMap;

import common.DeviceIds;
import common.DeviceInfo;
import o.MainApplication;

/**
 * Map of app and device values sent at activation. LinkedHashMap keeps keys in the order they are
 * put below, so iteration and serialization follow that order.
 */
public class ActivationRenderValues extends LinkedHashMap<String, Object> implements Serializable {
    public ActivationRenderValues() throws ReflectiveOperationException {
        String storedValue = MainApplication.getInstance().getPackageName();
        // The last argument to BrandingResolver.resolve is derived from the text of
        // R.string.exo_item_list. Changing that resource changes the branding id. The resource
        // must have at least four characters or substring throws. The reflection exceptions
        // escape to the caller.
        Object result = MainApplication.dispatch(new Object[]{MainApplication.instance},
                -249321503, 249321506,
                ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null,
                        null)).getApplicationContext().getResources().getString(R.string.exo_item_list).substring(0, 4).codePointAt(1)
                        - 2122417899);
        String endValue = (String) result;
        String spotManModeImpl = DeviceInfo.getDeviceLongName();
        String organizerName = DeviceInfo.getPlatform();
        String organizerDescription = DeviceInfo.getOsVersion();
        String isActive = DeviceIds.getUdid();
        String attendeeName = DeviceInfo.getSystemIso639Language();
        String contactInfo = DeviceInfo.getSystemDefaultLocaleString();

        this.put("app_id", storedValue);
        this.put("branding_id", endValue);
        this.put("device_model", spotManModeImpl);
        this.put("os", organizerName);
        this.put("os_version", organizerDescription);
        // Fixed literal; it is not read from the installed package.
        this.put("app_version", "2.28.1+1");
        this.put("device_id", isActive);
        this.put("system_lang", attendeeName);
        this.put("system_locale", contactInfo);
    }
}
