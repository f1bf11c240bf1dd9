/*
 * Base view model that reads a navigation document and a home flag from saved state, with the flag
 * defaulting to false.
 */
package common

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.analytics.events.NewNavEvent
import java.util.concurrent.atomic.AtomicBoolean

open class NavDocViewModel<T : NavDoc>(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    var navDoc: T? = savedStateHandle.get<T>("nav_doc")
    var isHome: Boolean = savedStateHandle.get<Boolean>("is_home") ?: false
    /**
     * navDoc!! throws during construction when no nav_doc was saved.
     */
    private val navEvent = NewNavEvent(navDoc!!)
    val flag = AtomicBoolean(false)
}
