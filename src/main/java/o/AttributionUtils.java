package o;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

/**
 * Helper class for handling attribution contexts.
 */
public final class AttributionUtils {

    /**
     * Returns the application context of the given context, carrying the attribution tag of the
     * given context if it has one.
     * 
     * @see #getAttributionBaseContext(ContextWrapper)
     * 
     * @param context
     *     Context to grab the application context and attribution tag from.
     * @return An attribution context of the given context. On API levels below 30, this is the
     *         plain application context.
     */
    public static Context getAttributionContext(Context context) {
        // The tag is read from the given context and applied to the application context.
        Context baseContext = context.getApplicationContext();

        // getAttributionTag and createAttributionContext exist only from API 30 (R), so older
        // levels return the untagged context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String attributionTag = AttributionApi.getTag(context);

            if (attributionTag != null) {
                baseContext = AttributionApi.createContext(baseContext, attributionTag);
            }
        }

        return baseContext;
    }

    /**
     * Returns the base context of the given context wrapper, carrying the attribution tag of the
     * wrapper if it has one.
     * 
     * @param contextWrapper
     *     ContextWrapper to grab the base context and attribution tag from.
     * @return An attribution context of the given context. On API levels below 30, this is the
     *         plain base context.
     */
    public static Context getAttributionBaseContext(ContextWrapper contextWrapper) {
        // Like getAttributionContext, but unwraps one level to the base context instead of jumping
        // to the application.
        Context baseContext = contextWrapper.getBaseContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String attributionTag = AttributionApi.getTag(contextWrapper);

            if (attributionTag != null) {
                baseContext = AttributionApi.createContext(baseContext, attributionTag);
            }
        }

        return baseContext;
    }

    /**
     * Finds the application from the base context and any context wrappers.
     * 
     * @param context
     *     Context to work on.
     * @return The application or null.
     */
    public static Application findApplication(Context context) {
        Context baseContext = context.getApplicationContext();

        // Walks down the wrapper chain. Returns null once a
        // context that is not a ContextWrapper is reached.
        while (baseContext instanceof ContextWrapper) {
            if (baseContext instanceof Application) {
                return (Application) baseContext;
            }

            baseContext = ((ContextWrapper) baseContext).getBaseContext();
        }

        return null;
    }

    /**
     * Holds the API 30 calls; callers reach it only after the version check.
     */
    static class AttributionApi {
        static Context createContext(Context context, String attributionTag) {
            return context.createAttributionContext(attributionTag);
        }

        static String getTag(Context context) {
            return context.getAttributionTag();
        }
    }
}
