/*
 * Opens a link in an external viewer when bound: a link without a scheme gets https added, then a
 * VIEW intent tagged with this app's package name is started.
 */
package o;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

public final class BrowserViewBinder implements ViewBinder {
    @Override
    public final void bindView(View view, String link) {
        Uri uri = Uri.parse(link);
        if (TextUtils.isEmpty(uri.getScheme())) {
            uri = Uri.parse(link.startsWith("//") ? "https:" + link : "https://" + link);
        }
        Context context = view.getContext();
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.putExtra("com.android.browser.application_id", context.getPackageName());
        // If no activity can handle the intent, the failure is swallowed and nothing opens.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
