/*
 * Resolves localized text through Android Context resources, with methods for plain strings,
 * formatted strings and quantity (plural) strings. Each one rejects a null context with
 * IllegalArgumentException before any resource lookup.
 */
package o;

import android.content.Context;

public final class ResourceStringProvider implements LocalizationProvider {
    @Override
    public final String getLocalizedString(Context context, int resId) {
        if (context == null) {
            throw new IllegalArgumentException("getLocalizedString called with null context!");
        }
        return context.getString(resId);
    }

    @Override
    public final String getLocalizedQuantityString(Context context, int resId, int quantity, Object... formatArgs) {
        if (context == null) {
            throw new IllegalArgumentException("getLocalizedQuantityString called with null context!");
        }
        // The quantity only picks which plural form of the resource is used. Any number printed in
        // the text comes from formatArgs, not from quantity.
        return context.getResources().getQuantityString(resId, quantity, formatArgs);
    }

    @Override
    public final String getLocalizedString(Context context, int resId, Object... formatArgs) {
        if (context == null) {
            throw new IllegalArgumentException("getLocalizedString called with null context!");
        }
        return context.getString(resId, formatArgs);
    }
}
