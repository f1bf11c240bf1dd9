package common

import kotlinx.coroutines.flow.MutableSharedFlow

// The updatable values and the decoder's index holder under the names the bottom bar uses.
typealias MutableLiveValue<T> = UpdatableLiveData<T>
typealias IndexHolder = o.IndexHolder

/** Which bottom-bar tabs and menu rows work offline (o.ActionFilterImpl). */
typealias OfflineDataRepository = o.ActionFilter

/** Carries the tabs' selections (o.SelectionEvent) to the bottom bar. */
object BottomBarGlobalController {
    val commands = MutableSharedFlow<o.SelectionEvent>(extraBufferCapacity = 1)
}
