/*
 * Zero-argument action that first sets the given flag to false through NoteNavUi.setFlag. It then
 * calls onSync with the item's key and the action's script info, which may be null.
 */
package o

import com.prirero.android.models.AppScriptInfo
import kotlin.jvm.internal.Lambda

internal class NoteNavUiSyncAction(
   private val onSync: Function2<String, AppScriptInfo?, Unit>,
   private val map: ScriptNavItem,
   private val event: ScriptNavItem.Action,
   private val flag: ValueState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {

   override fun invoke() {
      NoteNavUi.setFlag(this.flag, false)
      this.onSync.invoke(this.map.key, this.event.scriptInfo)
   }
}
