package common

import kotlinx.coroutines.flow.MutableSharedFlow

// The view model base, its updatable values and the local broadcasts, under the names the bottom bar uses.
typealias MutableLiveValue<T> = UpdatableLiveData<T>
typealias LocalBroadcaster = androidx.localbroadcastmanager.content.LocalBroadcastManager
typealias IndexHolder = o.IndexHolder

/** Which bottom-bar tabs and menu rows work offline (o.ActionFilterImpl). */
typealias OfflineDataRepository = o.ItemDataSource

/** Carries the tabs' selections (o.SelectionEvent) to the bottom bar. */
object BottomBarGlobalController {
    val commands = MutableSharedFlow<o.SelectionEvent>(extraBufferCapacity = 1)
}
