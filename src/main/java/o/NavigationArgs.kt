/*
 * Builds argument bundles that carry a Uri under one fixed key, and opens a URI string in whatever
 * activity handles ACTION_VIEW. Both bundle helpers give the same bundle for equal URIs. The
 * string variant parses first.
 */
package o

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.prirero.android.R

object NavigationArgs {
    @JvmStatic
    fun bundleFromUriString(uri: String): Bundle {
        val parsedUri = Uri.parse(uri)
        return bundleOf(
            "ChromeCustomTabsNavigator.URI_KEY" to parsedUri
        )
    }

    @JvmStatic
    fun bundleFromUri(uri: Uri): Bundle = bundleOf(
        "ChromeCustomTabsNavigator.URI_KEY" to uri
    )

    @JvmStatic
    fun openUri(uri: String, context: Context) {
        val parsedUri = Uri.parse(uri)
        val intent =
            Intent(android.content.Intent.ACTION_VIEW, parsedUri).apply {
                // NEW_TASK lets startActivity succeed even when the context is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        // The custom animation slides the new screen in from the left and the current one out.
        context.startActivity(
            intent,
            ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in_left,
                R.anim.slide_out_left,
            ).toBundle(),
        )
    }
}
