package ui

import android.app.Activity
import android.content.Context
import androidx.window.layout.SidecarCompat
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Keeps the layout listeners registered per activity and forwards layout updates from a
 * [WindowBackend] to them.
 */
class WindowLayoutTracker(
    var backend: WindowBackend?
) : LayoutTracker {

    /**
     * Copy-on-write lets BackendListener iterate over a snapshot without the lock while execute
     * and removeListener modify the list.
     */
    internal val listeners = CopyOnWriteArrayList<ListenerRegistration>()

    init {
        backend?.registerListener(BackendListener())
    }

    override fun execute(
        activity: Activity,
        executor: Executor,
        consumer: ResultConsumer<LayoutInfo>
    ) {
        globalLock.withLock {
            val wm = backend
            if (wm == null) {
                // Without a backend, the consumer is answered at once on the calling thread, not
                // through its executor, and is not registered.
                consumer.accept(LayoutInfo(emptyList()))
                return
            }
            // Checked before adding, so the new registration does not count itself.
            val alreadyRegistered = listeners.any { it.activity == activity }

            val listenerRegistration = ListenerRegistration(activity, executor, consumer)
            listeners.add(listenerRegistration)

            if (alreadyRegistered) {
                // There is already a registration for this activity; the new consumer gets the
                // last reported layout info, if any
                val lastReportedLayout = listeners.firstOrNull { it.activity == activity }?.lastInfo
                if (lastReportedLayout != null) {
                    listenerRegistration.lastInfo = lastReportedLayout
                    listenerRegistration.executor.execute(
                        LayoutInfoNotifier(listenerRegistration, lastReportedLayout)
                    )
                }
            } else {
                // First registration for this activity: let the backend start tracking it.
                wm.activityEntered(activity)
            }
        }
    }

    override fun removeListener(consumer: ResultConsumer<LayoutInfo>) {
        globalLock.withLock {
            val wm = backend
            if (wm == null) {
                return
            }
            val removedListeners = ArrayList<ListenerRegistration>()
            for (listener in listeners) {
                // Matched by identity, so a consumer registered for several activities is removed
                // from all of them.
                if (listener.consumer === consumer) {
                    removedListeners.add(listener)
                }
            }
            listeners.removeAll(removedListeners)
            for (listener in removedListeners) {
                val activity = listener.activity
                if (listeners.none { it.activity == activity }) {
                    // There are no other listeners that have passed this same activity. It is
                    // safe to call into WindowBackend.activityExited to unregister for updates.
                    backend?.activityExited(activity)
                }
            }
        }
    }

    class ListenerRegistration(
        val activity: Activity,
        val executor: Executor,
        val consumer: ResultConsumer<LayoutInfo>
    ) {
        var lastInfo: LayoutInfo? = null
    }

    /**
     * Forwards layout changes from the backend to all registrations of the same activity.
     */
    inner class BackendListener : WindowBackend.Listener {
        override fun onActivityChanged(activity: Activity, info: LayoutInfo) {
            for (listener in listeners) {
                if (listener.activity != activity) {
                    continue
                }

                // Stored before dispatch so that later registrations for the same activity can
                // replay it.
                listener.lastInfo = info
                listener.executor.execute(
                    LayoutInfoNotifier(listener, info)
                )
            }
        }
    }

    companion object {
        private val globalLock = ReentrantLock()

        @Volatile
        private var instance: WindowLayoutTracker? = null

        /**
         * Returns the shared [WindowLayoutTracker] instance, creating it with a backend
         * for the given [context] on first use.
         */
        fun getOrCreate(context: Context): WindowLayoutTracker {
            // Double-checked creation: @Volatile makes the instance written under the lock visible
            // to this unlocked check.
            if (instance == null) {
                globalLock.withLock {
                    if (instance == null) {
                        // The context is used only on the first call; later calls ignore it.
                        val backend = createBackend(context)
                        instance = WindowLayoutTracker(
                            backend = backend
                        )
                    }
                }
            }
            return instance!!
        }

        /**
         * Returns a [SidecarCompat] backend when the sidecar version is supported and the
         * backend accepts it; otherwise null.
         */
        private fun createBackend(context: Context): WindowBackend? {
            return try {
                val sidecar = SidecarCompat.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent()
                if (sidecar == null || sidecar.compareVersion(
                        SidecarVersion.minimumSupported()) < 0) {
                    null
                } else {
                    SidecarCompat(context)
                        .takeIf { it.ProtoBufTypeBuilder() }
                }
            } catch (ignored: Throwable) {
                null
            }
        }
    }
}
