package o;

import android.app.Application;
import android.content.res.Configuration;

import com.prirero.android.domain.data.model.PrireRoEvent;
import java.util.Map;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.prirero.android.R;

/**
 * The application. Callers reach it as {@code MainApplication} or {@code PrireRoApplication}, through
 * {@link #instance}, {@link #instance()} or {@link #getInstance()}, and call some of its members through
 * the numbered {@link #dispatch(Object[], int, int, int)}.
 */
public class MainApplication extends Application {

    public static MainApplication instance;

    public static MainApplication instance() {
        return instance;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        app.ApplicationContextHolder.set(this);
        try {
            app.Injection.INSTANCE.initInjection(this);
        } catch (java.io.IOException | java.security.GeneralSecurityException e) {
            // Without its encrypted preferences the app has no database: it cannot start.
            throw new IllegalStateException(e);
        }
        ProcessLifecycleOwner.get().getLifecycle().addObserver(app.Injection.INSTANCE.getComponentManager());
    }

    /** The current event's settings, by name. */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> settings() {
        Map<String, ?> settings = app.Injection.INSTANCE.eventHolder().getEvent().getEventSettings();
        return settings == null ? java.util.Collections.emptyMap() : (Map<String, Map<String, Object>>) settings;
    }

    /** The app's platform, version and device facts, as the pages read them. */
    public Map<String, Object> getAppManifest() {
        return new com.prirero.android.models.AppManifest(this).getManifestMap();
    }

    /** The scheme of the app's own links. */
    public String urlScheme() {
        return getString(R.string.url_scheme);
    }

    /** The brand that the legal requirements and the app manifest are asked for. */
    public String getBrandingName() {
        return getString(R.string.branding_name);
    }

    /** The build records no date: empty. */
    public static String buildDate() {
        return "";
    }

    /** The build records no branch: empty. */
    public static String branch() {
        return "";
    }

    /** The build records no commit: empty. */
    public static String gitCommit() {
        return "";
    }

    /** The manifest of the event shown, if any. */
    public Map<String, Object> manifest() {
        PrireRoEvent event = app.Injection.INSTANCE.eventHolder().getCurrentEvent();
        return event == null ? null : event.getManifest();
    }

    public String deviceId() {
        return DeviceIdProvider.deviceId();
    }

    public String screenSize() {
        switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL: return "small";
            case Configuration.SCREENLAYOUT_SIZE_LARGE: return "large";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE: return "xlarge";
            default: return "normal";
        }
    }

    public String screenAspectType() {
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_LONG_MASK)
                == Configuration.SCREENLAYOUT_LONG_YES ? "long" : "notlong";
    }

    public boolean isTablet() {
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Routes a numbered call to the member that its keys name; args[0] is the application.
     * The third key is handed on by the callers and not needed to choose the member.
     */
    public static Object dispatch(Object[] args, int k1, int k2, int k3) {
        if (k1 == -249321503 && k2 == 249321506) {
            return ((MainApplication) args[0]).getBrandingName();
        }
        if (k1 == 2072777000 && k2 == -2072776996) {
            return instance.isTablet();
        }
        throw new IllegalArgumentException("no member for " + k1 + "/" + k2);
    }
}
