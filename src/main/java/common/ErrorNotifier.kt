/*
 * Shows errors to the user as a toast or as an error dialog, adding the error code to text
 * resolved through the translation helper. Both public dialog entry points go through one private
 * builder. The toast path posts to the main looper, so the toast is shown on the main thread
 * whatever thread calls it.
 */
package common

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.prirero.android.dialogs.ErrorDialog

object ErrorNotifier {

    fun showErrorDialog(fm: FragmentManager, code: Int, resId: String, callback: (() -> Unit)? = null) {
        showErrorDialogInternal(fm, code, resId, callback = callback)
    }

    // toast is shown on app context
    @JvmStatic
    fun showToast(code: Int, messageId: String) {
        val context = (app.ApplicationContextHolder.get() as android.content.Context).applicationContext
        val message = ServiceLocator.trHelper().resolve(messageId) + " ($code)"
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    @JvmStatic
    private fun showErrorDialogInternal(fm: FragmentManager, code: Int, errorKey: String, errorDetailKey: String? = null, callback: (() -> Unit)?) {
        // Example: a key resolving to "Upload failed" with code 42 gives "Upload failed (<resolved
        // general.error> 42)."
        val errorText = ServiceLocator.trHelper().resolve(errorKey) + " (${ServiceLocator.trHelper().resolve("general.error")} $code)."
        ErrorDialog(callback).showSelf(fm, null, errorText)
    }

    @JvmStatic
    fun showErrorMessage(fragmentManager: FragmentManager, code: Int, message: String) {
        // The message is passed to resolve, so it is treated as a translation key, not as literal
        // text.
        showErrorDialogInternal(fragmentManager, code, message, null, null)
    }

}
