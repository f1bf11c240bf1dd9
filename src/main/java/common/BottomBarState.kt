package common

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.ApplicationContextHolder
import com.prirero.android.bottombar.data.BottomNavItem
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow

// The view model base, its updatable values and the local broadcasts, under the names the bottom bar uses.
typealias BaseViewModel = androidx.lifecycle.ViewModel
typealias MutableLiveValue<T> = UpdatableLiveData<T>
typealias LocalBroadcaster = androidx.localbroadcastmanager.content.LocalBroadcastManager
typealias IndexHolder = o.IndexHolder

/** The device's connection as the bottom bar follows it. */
enum class ConnectionState { Connected, Offline, Disconnected }

/** The device's connection: now, and as it changes. */
object ConnectionStateProvider {
    fun isConnected(): Boolean = NetworkState.isConnected()

    /** Checks the connection again (the offline home's refresh). */
    fun refresh(): Boolean = isConnected()

    fun connectionStates(): Flow<ConnectionState> = callbackFlow {
        val manager = (ApplicationContextHolder.get() as Context).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(ConnectionState.Connected)
            }

            override fun onLost(network: Network) {
                trySend(if (isConnected()) ConnectionState.Connected else ConnectionState.Disconnected)
            }
        }
        trySend(if (isConnected()) ConnectionState.Connected else ConnectionState.Disconnected)
        manager.registerDefaultNetworkCallback(callback)
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }
}

/** Which bottom-bar tabs work offline: those the event's document marks so. */
object OfflineDataRepository {
    fun isAvailableOffline(item: BottomNavItem): Boolean = item.offlineEnabled

    /** A menu item works offline when the menu marked it so. */
    fun isOffline(row: com.prirero.android.spotmanmenu.rows.ItemRow): Boolean = row.availableOffline
}

/** What the app asks of the bottom bar from outside it. */
sealed class BottomBarCommand {
    object SelectHome : BottomBarCommand()

    data class SelectTab(val title: String) : BottomBarCommand()
}

/** Carries [BottomBarCommand]s to the bottom bar. */
object BottomBarGlobalController {
    val commands = MutableSharedFlow<BottomBarCommand>(extraBufferCapacity = 1)
}
