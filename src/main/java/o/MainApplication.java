package o;

import android.app.Application;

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
    }

    /** The scheme of the app's own links. */
    public String urlScheme() {
        return getString(R.string.url_scheme);
    }

    /** The brand that the legal requirements and the app manifest are asked for. */
    public String getBrandingName() {
        return getString(R.string.branding_name);
    }

    /**
     * Routes a numbered call to the member that its keys name; args[0] is the application.
     * The third key is handed on by the callers and not needed to choose the member.
     */
    public static Object dispatch(Object[] args, int k1, int k2, int k3) {
        if (k1 == -249321503 && k2 == 249321506) {
            return ((MainApplication) args[0]).getBrandingName();
        }
        throw new IllegalArgumentException("no member for " + k1 + "/" + k2);
    }
}
