package common

import kotlinx.coroutines.flow.MutableSharedFlow

// The view model base, its updatable values and the local broadcasts, under the names the bottom bar uses.
typealias BaseViewModel = androidx.lifecycle.ViewModel
typealias MutableLiveValue<T> = UpdatableLiveData<T>
typealias LocalBroadcaster = androidx.localbroadcastmanager.content.LocalBroadcastManager
typealias IndexHolder = o.IndexHolder

/** Which bottom-bar tabs and menu rows work offline (o.ActionFilterImpl). */
typealias OfflineDataRepository = o.ItemDataSource

/** What the app asks of the bottom bar from outside it. */
sealed class BottomBarCommand {
    object SelectHome : BottomBarCommand()

    data class SelectTab(val title: String) : BottomBarCommand()
}

/** Carries [BottomBarCommand]s to the bottom bar. */
object BottomBarGlobalController {
    val commands = MutableSharedFlow<BottomBarCommand>(extraBufferCapacity = 1)
}
