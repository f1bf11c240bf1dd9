/*
 * Keeps a running flag and three shared flows. start sets the flag and signals translations and
 * badges once; stop only clears the flag and leaves the flows and their last values in place.
 */
package com.prirero.android.contentupdates

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import com.prirero.android.domain.db.PrireRoDB
import common.SignalManager
import core.ConfigurationManager
import core.Repository
import kotlinx.coroutines.CoroutineScope
import o.PlatformProbe
import shared.NavDocRepository

/**
 * The content watcher that app.Injection builds. The sources hold no request of the change service
 * yet, so starting and stopping only mark whether it runs.
 */
class ContentUpdateManagerImpl(
    val repository: Repository,
    val signalManager: SignalManager,
    val navDocs: NavDocRepository,
    val scope: CoroutineScope,
    val contentChangeService: ContentChangeService,
    val database: PrireRoDB,
    val configuration: ConfigurationManager,
    val behavior: PlatformProbe
) : ContentUpdateManager {
    /**
     * Volatile, so a value written by start or stop on one thread is seen by readers on other
     * threads.
     */
    @Volatile
    var isRunning: Boolean = false
        private set

    /**
     * replay = 1 keeps the last signal, so a collector that subscribes after start still receives
     * it.
     */
    override val translationsUpdateFlow = MutableSharedFlow<Unit>(replay = 1)

    /**
     * One buffer slot lets tryEmit succeed without suspending while a collector is busy; when
     * there is no collector, the signal is dropped.
     */
    override val refreshBadgesFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * No replay and no buffer: while collectors are present, an emit suspends until each of them
     * has taken the value.
     */
    internal val _contentUpdatesFlow = MutableSharedFlow<ContentUUIDs>()

    override val contentUpdatesFlow: Flow<ContentUUIDs> = _contentUpdatesFlow

    override fun start(forced: Boolean) {
        isRunning = true
        translationsUpdateFlow.tryEmit(Unit)
        refreshBadgesFlow.tryEmit(Unit)
    }

    override fun stop() {
        isRunning = false
    }
}
