package common

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/** Opens the call's embedded page in a custom tab. */
object EmbedOpener {
    @JvmStatic
    fun open(url: String, context: Context) {
        CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
    }
}
