package common

import android.content.Context
import android.net.Uri
import androidx.core.os.bundleOf
import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator

/** Opens the call's embedded page in a custom tab, the app's themed one (ChromeCustomTabsNavigator). */
object EmbedOpener {
    @JvmStatic
    fun open(url: String, context: Context) {
        val navigator = ChromeCustomTabsNavigator(context)
        navigator.navigate(navigator.createDestination(), bundleOf(ChromeCustomTabsNavigator.URI_KEY to Uri.parse(url)), null, null)
    }
}
