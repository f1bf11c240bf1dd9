package shared

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.prirero.android.fragments.sync.data.StartActivationSync
import com.prirero.android.fragments.sync.data.SyncEvent

/**
 * The steps of one sync (activation code in [arguments]) for the sync screen. It starts the
 * activation; the event's download (app.ScrollToTop.joinEvent) is out of the build: its
 * activation URL is a hidden string.
 */
class SyncViewModel(private val arguments: Bundle?) : ViewModel() {
    private val syncEvents = MutableLiveData<SyncEvent>()

    init {
        if (!arguments?.getString("activation_code_arg").isNullOrEmpty()) syncEvents.value = StartActivationSync()
    }

    fun getSyncEvents(): LiveData<SyncEvent> = syncEvents

    class Factory(private val arguments: Bundle?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SyncViewModel(arguments) as T
    }
}
