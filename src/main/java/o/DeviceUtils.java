/*
 * Static helpers for the running Android device: OS version checks and names, camera and
 * fingerprint hardware checks, soft keyboard show and hide, secure window flags, screen size and
 * dp conversion, and the current language. The language values are cached lazily in three static
 * fields that are derived from one another and reset together by clearCache. Display metrics and
 * density are read once from the application instance when the class loads, so that instance must
 * already exist when this class is first used.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Locale;

public final class DeviceUtils {
    /**
     * Default-locale language after legacy code mapping; filled by getLanguage or getIsoLanguage
     * and cleared by clearCache.
     */
    private static String cachedLanguage;

    /**
     * Default locale captured on first use; later changes to the default are not seen until
     * clearCache runs.
     */
    private static Locale currentLocale;

    private static String cachedIsoLanguage;
    /**
     * Converts using the metrics captured at class load; for example, 16 dp at density 2.0 gives
     * 32 px.
     */
    public static float dpToPx(float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, displayMetrics);
    }

    /**
     * Static initializers run in declaration order, so this must be set before displayMetrics,
     * which reads resources through it.
     */
    private static MainApplication appHolder = MainApplication.instance;

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static boolean hasCamera(Context context) {
        PackageManager manager = context.getPackageManager();
        // Both conditions must hold: at least one camera id and the rear-facing camera feature, so
        // a device with only a front camera returns false.
        return getCameraCount(context) > 0 && manager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    private static int getCameraCount(Context context){
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            return manager.getCameraIdList().length;
        } catch (CameraAccessException e) {
            return 0;
        }
    }

    public static void showKeyboard(final Context context, final View view) {
        if (context != null && view != null) {
            final InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // A view the input method already treats as active gets the keyboard at once;
            // otherwise one retry is posted after 500 ms.
            if (inputMethodManager.isActive(view)) {
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            } else {
                showKeyboardDelayed(context, view);
            }
        }
    }

    public static void showKeyboardDelayed(final Context context, final View view) {
        if (context != null && view != null) {
            final InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The retry does not check isActive again; it runs on the view's message queue once
            // the delay passes.
            view.postDelayed(() -> inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED), 500L);
        }
    }

    public static void hideKeyboard(final Context context, final View view) {
        if (context != null && view != null) {
            final InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isAtLeastM(){
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastO(){
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastQ(){
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAtLeastTiramisu(){
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static String getAndroidVersionName() {
        // Known API levels map to fixed names, so API 23 returns "6.0"; newer or older levels fall
        // back to the build's release string.
        switch (android.os.Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.LOLLIPOP: return "5.0";
            case Build.VERSION_CODES.LOLLIPOP_MR1: return "5.1";
            case Build.VERSION_CODES.M: return "6.0";
            case Build.VERSION_CODES.N: return "7.0";
            case Build.VERSION_CODES.N_MR1: return "7.1";
            case Build.VERSION_CODES.O: return "8.0";
            case Build.VERSION_CODES.O_MR1: return "8.1";
            case Build.VERSION_CODES.P: return "9.0";
            default: return android.os.Build.VERSION.RELEASE;
        }
    }

    /**
     * Below API 23 this returns false without touching the service; a missing service or
     * undetected sensor also gives false.
     */
    public static boolean hasFingerprintHardware(Context context) throws SecurityException{
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) return true;
        }
        return false;
    }

    private static String toLanguageCode(String lang) {
        // Lowercasing uses the default locale; for example "IW" becomes "iw", which the switch
        // maps to "he".
        lang = lang.toLowerCase().intern();
        // Map legacy ISO 639 codes to their current forms
        switch (lang) {
            case "in":
                return "id";
            case "iw":
                return "he";
            case "ji":
                return "yi";
        }
        return lang;
    }

    public static Locale currentLocale() {
        if(currentLocale == null) {
            currentLocale = Locale.getDefault();
        }
        return currentLocale;
    }

    /**
     * Ends up equal to getLanguage's value and fills both caches; a default language of "in"
     * yields "id".
     */
    public static String getIsoLanguage() {
        if(cachedIsoLanguage == null) {
            if(cachedLanguage == null) {
                if(currentLocale == null) {
                    currentLocale = Locale.getDefault();
                }
                cachedLanguage = toLanguageCode(currentLocale.getLanguage());
            }
            cachedIsoLanguage = cachedLanguage;
        }

        return cachedIsoLanguage ;
    }

    public static String getLanguage() {
        if(cachedLanguage == null) {
            if(currentLocale == null) {
                currentLocale = Locale.getDefault();
            }
            cachedLanguage = toLanguageCode(currentLocale.getLanguage());
        }
        return cachedLanguage;
    }

    /**
     * Only the language caches reset; displayMetrics and density keep their class-load values.
     */
    public static void clearCache() {
        cachedLanguage = null;
        currentLocale = null;
        cachedIsoLanguage = null;
    }

    private static DisplayMetrics displayMetrics = appHolder.getApplicationContext().getResources().getDisplayMetrics();
    /**
     * Copied once, so densityScale keeps this value even if the display density later changes.
     */
    private static float density = displayMetrics.density;

    public static float densityScale(float size) {
        // For example, 10 at density 3.0 returns 30.
        return size * density;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        //noinspection deprecation
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    public static Boolean isLandscape(){
        // Reads the application's current configuration on each call rather than a cached value.
        return Configuration.ORIENTATION_LANDSCAPE == appHolder.getResources().getConfiguration().orientation;
    }

    public static void setSecureFlag(Activity activity){
        // A null activity is ignored; FLAG_SECURE is passed as both value and mask so only that
        // bit changes.
        if (activity != null) activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /** Sets the secure flag on the fragment's activity once the fragment is attached, as it has none before. */
    public static void setSecureFlagWhenAttached(FragmentManager manager, final Fragment fragment){
        // The false argument limits the callback to fragments managed directly by this manager,
        // not their children.
        manager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                if (f == fragment) {
                    // Unregistering on the first match makes the flag apply once and releases the
                    // callback.
                    fm.unregisterFragmentLifecycleCallbacks(this);
                    setSecureFlag(f.getActivity());
                }
            }
        }, false);
    }

    public static void hideKeyboardFromFocus(Activity activity){
        // No focused view means no window token to hide from, so nothing is done.
        if (activity != null && activity.getCurrentFocus() != null){
            View view = activity.getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shares the cached locale but returns the raw language, without the legacy mapping
     * getLanguage applies.
     */
    public static String getLocaleLanguage(){
        if(currentLocale == null) {
            currentLocale = Locale.getDefault();
        }
        return currentLocale.getLanguage();
    }

    public static String getPlatformName(){
        return "android";
    }

}
