package o

import com.prirero.android.models.AppScriptInfo
import kotlin.jvm.internal.Lambda

/**
 * Two-argument callback that ignores its key and script info; usable wherever a listener is
 * required.
 */
object NoteNavUiStringListener : Lambda<Unit>(2), Function2<String, AppScriptInfo?, Unit> {

    // Default listener: ignores the selected script.
    override fun invoke(key: String, info: AppScriptInfo?) {
    }
}
