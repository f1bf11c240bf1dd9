/*
 * Shared two-argument callback taking a name and a nullable AppScriptInfo, usable wherever a
 * callback must be supplied but no reaction is wanted.
 */
package common

import com.prirero.android.models.AppScriptInfo
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object NoOpAppScriptCallback : Lambda<Unit>(2), Function2<String, AppScriptInfo?, Unit> {
    // Ignores both arguments.
    override fun invoke(name: String, info: AppScriptInfo?) {
    }
}
