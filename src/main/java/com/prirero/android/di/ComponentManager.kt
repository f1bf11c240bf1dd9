/*
 * Ties app-wide services to the app's lifecycle through AppLifecycleObserver callbacks. Going to
 * the foreground registers a connectivity receiver and starts content updates, the lifecycle task,
 * a forever observer on the show state, the startup hooks and the signal manager. Going to the
 * background undoes the receiver, the updates and the observer. It also dispatches the lifecycle
 * task, resets the app lock and the session cache, and stops the signal manager. Resume and pause
 * both only refresh state. A background call expects a foreground call before it, since it
 * unregisters what that call registered.
 */
package com.prirero.android.di

import android.content.IntentFilter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.utils.RenderValues
import common.SignalManager as ConnectionController
import shared.AppLifecycleObserver
import shared.AppLockState
import shared.AppPrefs
import shared.ConnectivityReceiver
import shared.ContextHolder
import shared.LifecycleTask
import shared.ServiceLocator
import shared.SessionCache
import shared.ShowStateTracker
import shared.StartupHooks
import shared.StateRefresher

class ComponentManager(
    private val executor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor,
    private val showStateTracker: ShowStateTracker = ServiceLocator.showStateTracker,
    private val lifecycleTask: LifecycleTask = ServiceLocator.lifecycleTask,
    private val signalManager: ConnectionController = ServiceLocator.signalManager(),
    private val contentUpdateManager: ContentUpdateManager = ServiceLocator.contentUpdateManager
) : AppLifecycleObserver {

    /**
     * Being one shared instance lets removeObserver in onAppBackground detach exactly what
     * onAppForeground attached. It ignores the Boolean and runs the on-show app scripts for every
     * emitted value.
     */
    private val observer =
        Observer<Boolean> { _ ->
            executor.executeOnShowAppScripts()
        }

    private val connectivityReceiver = ConnectivityReceiver(object : ConnectivityReceiver.Listener {
        override fun onIpAddressChanged(ipAddress: String) {
            RenderValues.setGlobal("ip_address", ipAddress)
        }

        // A regained connection starts the signal manager with the same arguments used when the
        // app comes to the foreground.
        override fun onConnected() {
            signalManager.start(null, false)
        }
    })

    override fun onAppForeground(owner: LifecycleOwner) {
        super.onAppForeground(owner)

        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        ContextHolder
            .instance
            .getContext()
            .registerReceiver(connectivityReceiver, filter)

        contentUpdateManager.start(false)
        LifecycleTask.start(lifecycleTask)
        // observeForever has no lifecycle owner, so the observer stays attached until
        // onAppBackground removes it.
        showStateTracker.showState.observeForever(observer)
        StartupHooks.run()
        signalManager.start(null, false)
    }

    override fun onAppResumed(owner: LifecycleOwner) {
        super.onAppResumed(owner)

        StateRefresher.getInstance().refresh()
    }

    override fun onAppPaused(owner: LifecycleOwner) {
        super.onAppPaused(owner)

        StateRefresher.getInstance().refresh()
    }

    override fun onAppBackground(owner: LifecycleOwner) {
        super.onAppBackground(owner)
        // Android throws IllegalArgumentException for a receiver that is not registered, so this
        // relies on onAppForeground having run first.
        ContextHolder
            .instance
            .getContext()
            .unregisterReceiver(connectivityReceiver)
        contentUpdateManager.stop()

        showStateTracker.showState.removeObserver(observer)
        // Passes the lifecycle task to its dispatcher together with fixed call keys
        val args = arrayOfNulls<Any>(1)
        args[0] = lifecycleTask
        LifecycleTask.dispatch(args, -2015221190, 2015221191, System.identityHashCode(lifecycleTask))

        // Clears both the saved lock time in preferences and the in-memory active flag.
        val appLockState = AppLockState.getInstance()
        AppPrefs.remove("appLockTime")
        appLockState.active = false

        // Empties the session entries and the current session before the signal manager stops
        // listening with a reason text.
        val sessionCache = SessionCache.getInstance()
        sessionCache.entries.clear()
        sessionCache.current = null
        signalManager.stopListening("going in background!")

        val pendingCache = SessionCache.getInstance()
        // The loop does nothing with the bodies; they are only cleared afterwards
        for (body in pendingCache.bodies) {
        }
        pendingCache.bodies.clear()
    }
}
