package shared

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prirero.android.models.navdoc.EnumNavDoc

/** The spot-man menu of the current event: its NavDoc, loaded once and kept for the menu screen. */
class SpotManViewModel : ViewModel() {
    val menu = MutableLiveData<EnumNavDoc>()

    fun preloadMenu(navDoc: EnumNavDoc) {
        menu.value = navDoc
        SpotmanMenuState.loaded = true
    }
}

/** Whether the spot-man menu has been loaded for the current event. */
object SpotmanMenuState {
    @Volatile
    var loaded = false

    fun isLoaded(): Boolean = loaded
}
