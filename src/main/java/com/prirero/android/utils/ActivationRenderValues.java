package com.prirero.android.utils;

import android.content.Context;

import com.prirero.android.R;

import java.io.Serializable;
import java.util.LinkedHashMap;

import helpers.AppIdentity;
import helpers.BrandingResolver;
import helpers.DeviceIdProvider;
import helpers.DeviceInfo;
import lombok.SneakyThrows;

/**
 * Map of app and device values sent at activation. LinkedHashMap keeps keys in the order they are
 * put below, so iteration and serialization follow that order.
 */
public class ActivationRenderValues extends LinkedHashMap<String, Object> implements Serializable {
    @SneakyThrows
    public ActivationRenderValues() {
        AppIdentity effectInstance = AppIdentity.INSTANCE;
        String storedValue = AppIdentity.getAppId();
        // The last argument to BrandingResolver.resolve is derived from the text of
        // R.string.exo_item_list. Changing that resource changes the branding id. The resource
        // must have at least four characters or substring throws. @SneakyThrows lets the
        // reflection exceptions escape unchecked.
        Object result = BrandingResolver.resolve(new Object[]{BrandingResolver.SOURCE},
                -249321503, 249321506,
                ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null,
                        null)).getApplicationContext().getResources().getString(R.string.exo_item_list).substring(0, 4).codePointAt(1)
                        - 2122417899);
        String endValue = (String) result;
        String spotManModeImpl = DeviceInfo.getDeviceModel();
        String organizerName = DeviceInfo.getOs();
        String organizerDescription = DeviceInfo.getOsVersion();
        AppIdentity eventInstance = AppIdentity.INSTANCE;
        String isActive = DeviceIdProvider.getDeviceId();
        String attendeeName = DeviceInfo.getSystemLanguage();
        String contactInfo = DeviceInfo.getSystemLocale();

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
