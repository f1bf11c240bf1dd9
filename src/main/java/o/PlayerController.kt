/*
 * Wraps a Media3 ExoPlayer that plays DASH, HLS or progressive URLs fetched through OkHttp with
 * optional per-load cookies, and forwards player events to registered PlayerEventListener
 * observers. A load call rebuilds the player after a release, attaches fresh analytics listeners
 * and starts a stats loop in the given coroutine scope. That loop reports session, format,
 * rebuffer and play-time figures to every listener, then schedules the next report 30 seconds
 * later. Buffering counters live in atomics shared by the player callbacks, the stats coroutine
 * and computeBufferSeconds. Seeks, removals and resumed playback start a new session id and an
 * immediate report.
 */
package o

import android.content.Context
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Metadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.PlaybackStatsListener
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsExtractorFactory
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.BehindLiveWindowException
import androidx.media3.exoplayer.source.ClippingMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.util.EventLogger
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * When scope is null, restartStats launches nothing, so no statistics are ever sent.
 */
class PlayerController(private val context: Context, private val scope: CoroutineScope?, okHttpClient: OkHttpClient) {
    var currentUrl: String? = null
    /**
     * This first player has no video size cap, because maxWidth and maxHeight from load only apply
     * when load builds a new player.
     */
    var player = createPlayer(context, null, null)
    /**
     * Set by release, so the next load builds a new ExoPlayer and sets the media again even for an
     * unchanged URL.
     */
    private var needsNewPlayer = false
    var hasTextTracks = false
    var trackInfos: List<SubtitleTrack> = emptyList()

    private val userAgent = Util.getUserAgent(context, "ExampleApp")
    private val httpFactory = OkHttpDataSource.Factory(
        okHttpClient.newBuilder()
            .cookieJar(object : CookieJar {
                // The cookies field is read at request time. While it holds a list, that list is
                // sent for every request instead of the client's own jar; responses still save
                // into the client's jar.
                override fun loadForRequest(url: HttpUrl): List<Cookie> =
                    cookies ?: okHttpClient.cookieJar.loadForRequest(url)

                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) =
                    okHttpClient.cookieJar.saveFromResponse(url, cookies)
            })
            .build(),
    ).setUserAgent(userAgent)
    private val dataSourceFactory = DefaultDataSource.Factory(context, httpFactory)
    /**
     * Filled by createMediaSource from the cookie map given to load, and cleared by reset.
     */
    var cookies: List<Cookie>? = null

    // Observers
    val listeners: MutableSet<PlayerEventListener> = mutableSetOf()

    // Stats tracking fields
    var statsEnabled = false
    /**
     * Stays false until the first report; while false, load asks for an immediate report, and once
     * true, onPlayWhenReadyChanged may start a new session.
     */
    private var statsSent = false
    /**
     * Set on HTTP data source errors and cleared by computeBufferSeconds, which then counts the
     * open stall into the total.
     */
    private var httpErrorOccurred = false
    private var statsJob: Job? = null
    private var errorListener: Any? = null
    private val rebufferCount = AtomicInteger(0)
    private val bufferingStartMs = AtomicLong(0)
    private val bufferingTotalMs = AtomicLong(0)
    /**
     * Replaced with a new UUID whenever a new stats session starts, so reports from different
     * sessions can be told apart.
     */
    private val sessionId = AtomicReference(UUID.randomUUID().toString())
    private var metricsCollector: PlaybackStatsListener? = null
    private var eventLogger: EventLogger? = null

    // --- Player creation ---
    private fun createPlayer(context: Context, maxWidth: Int?, maxHeight: Int?): ExoPlayer {
        val exo = ExoPlayer.Builder(context).build()
        exo.addListener(object : Player.Listener {
            override fun onRenderedFirstFrame() {
                super.onRenderedFirstFrame()
                listeners.forEach { it.onPlayerEvent() }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                listeners.forEach { it.onStateChanged(isPlaying) }
            }

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                super.onPlayWhenReadyChanged(playWhenReady, reason)
                // Resuming after at least one report starts a new session and reports without the
                // 30-second delay. The rebuffer count starts at 1 if the player is buffering at
                // that moment.
                if (playWhenReady && statsSent) {
                    rebufferCount.set(if (isSingleVideoPlayer(exo)) 1 else 0)
                    bufferingStartMs.set(System.currentTimeMillis())
                    bufferingTotalMs.set(0L)
                    sessionId.set(UUID.randomUUID().toString())
                    restartStats(true, false)
                }
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                listeners.forEach { it.onBufferingChanged(playbackState == Player.STATE_BUFFERING) }
                when (playbackState) {
                    Player.STATE_BUFFERING -> {
                        // Each entry into buffering counts one rebuffer and marks when the stall
                        // began.
                        rebufferCount.incrementAndGet()
                        bufferingStartMs.set(System.currentTimeMillis())
                    }

                    Player.STATE_READY -> {
                        // Adds the stall length and clears the start mark; for example, a start of
                        // 10,000 and a current time of 12,500 add 2,500 ms.
                        bufferingTotalMs.set(bufferingTotalMs.get()+(System.currentTimeMillis()-bufferingStartMs.getAndSet(0)))
                    }
                }
            }

            override fun onPositionDiscontinuity(old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
                super.onPositionDiscontinuity(old, new, reason)
                val isRemoval = Player.DISCONTINUITY_REASON_REMOVE == reason
                val isSeek = Player.DISCONTINUITY_REASON_SEEK == reason
                val stateBuffering = exo.playbackState == Player.STATE_BUFFERING
                        || exo.playbackState == Player.STATE_READY
                // && binds tighter than ||, so any removal qualifies, but a seek only qualifies
                // while playWhenReady is set and the state is buffering or ready.
                if (isRemoval || isSeek && exo.playWhenReady && stateBuffering) {
                    rebufferCount.set(0)
                    bufferingStartMs.set(System.currentTimeMillis())
                    bufferingTotalMs.set(0)
                    sessionId.set(UUID.randomUUID().toString())
                    restartStats(true, false)
                }
            }

            override fun onTracksChanged(tracks: Tracks) {
                super.onTracksChanged(tracks)
                // Only text groups whose first format has a label or a language are reported; the
                // others are invisible to listeners and to selectTrack.
                val text = tracks.groups
                    .filter { it.type == C.TRACK_TYPE_TEXT && it.length > 0 && (it.getTrackFormat(0).label != null || it.getTrackFormat(0).language != null) }
                    .map { g -> val f = g.getTrackFormat(0); SubtitleTrack(g.mediaTrackGroup.hashCode(), f.label, f.language, g.isSelected) }
                hasTextTracks = text.isNotEmpty()
                trackInfos = text
                listeners.forEach { it.onSubtitlesTracksInfoChanged(text) }
            }

            override fun onMetadata(metadata: Metadata) {
                super.onMetadata(metadata)
                for (i in 0 until metadata.length()) {
                    val entry = metadata.get(i)
                    if (entry is TextInformationFrame) {
                        try {
                            // Only the first value of each frame is read as JSON; a parse failure
                            // skips only that entry.
                            val data = ApiClient.mapper().readValue(entry.values.first(), object : TypeReference<Map<String, Any>>() {})
                            // Only frames whose JSON has this tag_id reach listeners; other JSON
                            // frames are dropped silently.
                            if ("prirero_metadata" == data["tag_id"]) {
                                listeners.forEach { it.onPropertiesChanged(data) }
                            }
                        } catch (e: Exception) { /* ignore */ }
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                val cause = error.cause
                if (cause is BehindLiveWindowException) {
                    // Falling behind a live window is recovered by jumping back to the default
                    // live position and preparing again, with no stats report.
                    exo.seekToDefaultPosition()
                    exo.prepare()
                    return
                }
                if (cause is HttpDataSource.HttpDataSourceException) {
                    // Sends a report at once, then jumps to the default position, prepares again
                    // and flags the error so the next buffer total includes the stall.
                    restartStats(force = true)
                    exo.seekToDefaultPosition()
                    exo.prepare()
                    httpErrorOccurred = true
                }
            }
        })
        // The cap applies only when both limits are given; a single limit is ignored.
        if (maxWidth != null && maxHeight != null) {
            exo.setTrackSelectionParameters(
                exo.trackSelectionParameters.buildUpon()
                    .setMaxVideoSize(maxWidth, maxHeight)
                    .build(),
            )
        }
        return exo
    }

    // --- Commands ---
    fun setMuted(mute: Boolean) {
        // Mute works through the player volume, 0 or 1, rather than by disabling the audio track.
        player.setVolume(if (mute) 0f else 1f)
        listeners.forEach {
            it.onMutedStateChanged(mute)
        }
    }

    fun setRepeatOne(repeat: Boolean) {
        player.setRepeatMode(if (repeat) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF)
    }

    /**
     * Loading the URL that is already loaded on a live player only resumes playback. A different
     * URL, or a player rebuilt after release, builds a new media source and starts playing once
     * prepared.
     */
    fun load(url: String, clipDurationMs: Long? = null, cookies: Map<String, Any>? = null, maxWidth: Int? = null, maxHeight: Int? = null) {
        val freshPlayer = needsNewPlayer
        if (needsNewPlayer) {
            player = createPlayer(context, maxWidth, maxHeight)
            needsNewPlayer = false
        }
        // Both analytics listeners are replaced on every load so that play-time stats and logs
        // start fresh for this media.
        metricsCollector?.let(player::removeAnalyticsListener)
        player.addAnalyticsListener(PlaybackStatsListener(false) { _, _ ->
        }.also
        {
            metricsCollector = it
        })
        eventLogger?.let(player::removeAnalyticsListener)
        player.addAnalyticsListener(EventLogger().also { eventLogger = it })
        // Before the first report, every load starts a new session and asks for an immediate
        // forced report.
        if (!statsSent) {
            sessionId.set(UUID.randomUUID().toString())
            restartStats(true, true)
        }
        if (currentUrl != url || freshPlayer) {
            currentUrl = url
            val uri = Uri.parse(url)
            var source = createMediaSource(uri, cookies)
            if (clipDurationMs != null) {
                // ClippingMediaSource takes microseconds, so 5,000 ms becomes an end position of
                // 5,000,000 µs.
                source = ClippingMediaSource(source, clipDurationMs * 1000)
            }
            player.apply {
                playWhenReady = true
                setMediaSource(source)
                prepare()
            }
        } else {
            player.play()
        }
    }

    fun selectTrack(track: SubtitleTrack) {
        // Returns without a change when no current group has the given hash, for example after the
        // tracks have changed.
        val group = player.currentTracks.groups
            .firstOrNull { it.mediaTrackGroup.hashCode() == track.trackGroupHash } ?: return

        player.trackSelectionParameters =
            player.trackSelectionParameters
                .buildUpon()
                .addOverride(
                    TrackSelectionOverride(group.mediaTrackGroup, 0)
                )
                .build()
    }

    /** Whether a screen or view still listens to this player. */
    fun isInUse() = listeners.isNotEmpty()

    fun pause() = player.pause()
    fun stop() = player.stop()
    fun resume() = player.play()
    /**
     * A dynamic item counts as live too, which switches the reported play time to accumulated
     * playing duration.
     */
    fun isLive() = player.isCurrentMediaItemLive || player.isCurrentMediaItemDynamic

    fun reset() {
        currentUrl = null
        cookies = null
        // Also clears the URL and cookies, so the next load builds its source and cookie list from
        // scratch.
        release()
    }

    /**
     * Resets all stats state and releases the player. The next load then builds a new one; the
     * listeners set is kept.
     */
    fun release() {
        statsJob?.cancel()
        metricsCollector?.let(player::removeAnalyticsListener)
        metricsCollector = null
        statsEnabled = false
        needsNewPlayer = true
        hasTextTracks = false
        trackInfos = emptyList();
        errorListener = null
        player.release()
        rebufferCount.set(0)
        bufferingStartMs.set(0)
        bufferingTotalMs.set(0)
        statsSent = false
        httpErrorOccurred = false
    }

    // --- Helpers ---
    private fun createMediaSource(uri: Uri, cookies: Map<String, Any>?): MediaSource {
        if (!cookies.isNullOrEmpty()) {
            // Each entry is parsed as "key=value" against the media URL; unparsable entries are
            // dropped. An empty result becomes null so the cookie jar falls back to the client's
            // jar, and a null or empty map keeps the previous list.
            this.cookies = cookies.mapNotNull {
                Cookie.parse(uri.toString().toHttpUrl(), "${it.key}=${it.value}")
            }.ifEmpty { null }
        }
        // The returned code picks the source type: 0 for DASH, 2 for HLS, 4 for progressive, and
        // any other value throws.
        val type = AppUtils.dispatch(arrayOf<Any>(uri), -52906324, 52906342, System.currentTimeMillis().toInt()) as Int
        return when (type) {
            0 -> {
                DashMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
            }
            2 -> {
                HlsMediaSource.Factory(dataSourceFactory).also { f ->
                    f.setExtractorFactory { streamUri, format, muxedCaptionFormats, timestampAdjuster, responseHeaders, sniffingExtractorInput, playerId ->
                        HlsExtractorFactory.DEFAULT.createExtractor(streamUri, format, muxedCaptionFormats,
                            if (format.sampleMimeType == MimeTypes.TEXT_VTT){
                                // WebVTT segments get their own adjuster built with
                                // Long.MAX_VALUE, which Media3 treats as applying no offset,
                                // instead of the shared stream adjuster.
                                TimestampAdjuster(Long.MAX_VALUE)
                            } else timestampAdjuster, responseHeaders, sniffingExtractorInput, playerId)
                    }
                }.createMediaSource(MediaItem.fromUri(uri))
            }
            4 -> {
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
            }
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    private fun isSingleVideoPlayer(player: ExoPlayer): Boolean  {
        // True only while the player is buffering; the result seeds the rebuffer count when a new
        // session begins.
        return player.playbackState == Player.STATE_BUFFERING
    }

    // --- Stats ---
    private fun restartStats(reset: Boolean = false, force: Boolean = false) {
        // Each call cancels the pending round, so only one stats coroutine is scheduled at a time.
        statsJob?.cancel()
        statsJob = scope?.launch {
            if (!reset && !force) delay(30_000)
            // Without force, a player that is not playing (unless an ad plays with playWhenReady)
            // sends nothing and only resets the counters, with one rebuffer counted.
            if (!player.isPlaying && !force && (!player.isPlayingAd || !player.playWhenReady)) {
                rebufferCount.set(1)
                bufferingStartMs.set(System.currentTimeMillis())
                bufferingTotalMs.set(0)
            } else {
                val videoFormat = player.videoFormat
                // The format id comes from the video format; failing that, from the HLS variant
                // matching the media playlist; otherwise it is empty.
                val formatId = videoFormat?.id ?: trackLabelFor(player.currentManifest) ?: ""
                val url = urlOf(player.currentManifest) ?: ""
                val filenameParts = Uri.parse(url).lastPathSegment?.split(".")
                // For a playlist named index.m3u8 this is "index". Non-HLS media have no URL here,
                // so the video container MIME type is used instead.
                val filename = filenameParts?.firstOrNull() ?: player.videoFormat?.containerMimeType ?: ""
                // Gives, for example, "avc1.64001f,mp4a.40.2" when both video and audio formats
                // are known.
                val codecs = buildString {
                    append(player.videoFormat?.codecs ?: "")
                    player.audioFormat?.let { append(",${it.codecs}") }
                }
                val bitrate = player.videoFormat?.bitrate ?: 0
                val headerResolution = if (player.videoFormat != null) "${player.videoFormat?.width}x${player.videoFormat?.height}" else ""
                val rebuffers = rebufferCount.getAndSet(0)
                // Must run after the count is read, because computeBufferSeconds may reset
                // rebufferCount.
                val totalBuffering = computeBufferSeconds(rebuffers)
                statsSent = true
                listeners.forEach {
                    val playTime = if (isLive()) {
                        // Merges finished and pending playback stats and reads the time spent in state 3
                        val collector = metricsCollector
                        val playingMs = if (collector != null) {
                            collector.combinedPlaybackStats.getPlaybackStateDurationMs(3)
                        } else 0L
                        playingMs / 1000
                    } else player.currentPosition / 1000
                    it.sendStatistics(
                        sessionId.get(), filename, currentUrl, formatId, codecs, headerResolution,
                        bitrate, rebuffers, totalBuffering, playTime, url
                    )
                }
            }
            // Schedules the next round with the default arguments, which waits 30 seconds before
            // checking again.
            restartStats()
        }
    }

    private fun computeBufferSeconds(rebuffers: Int): Int {
        // A stall that is still open, or one flagged by an HTTP error, is counted up to now and
        // restarted from now. Otherwise the start mark and rebuffer count are cleared.
        if ((httpErrorOccurred || player.playbackState == Player.STATE_BUFFERING)) {
            httpErrorOccurred = false
            bufferingTotalMs.addAndGet(bufferingStartMs.get().let { if (it == 0L) 0L else System.currentTimeMillis() - it })
            bufferingStartMs.set(System.currentTimeMillis())
        } else {
            bufferingStartMs.set(0)
            rebufferCount.set(0)
        }
        // Truncates to seconds but reports at least 1 if any rebuffer happened: 2,500 ms gives 2,
        // and 400 ms with one rebuffer gives 1.
        return (bufferingTotalMs.getAndSet(0) / 1000).toInt()
            .let { if (it == 0 && rebuffers > 0) 1 else it }
    }

    companion object {
        @JvmStatic
        fun isMediaUrl(url: String?): Boolean {
            if (url == null) return false
            // Only the path is checked, so a query string does not matter; "/live/a.m3u8?t=1"
            // counts as media.
            val path = Uri.parse(url).path ?: return false
            return path.endsWith(".mpd") || path.endsWith(".m3u8") || path.endsWith(".mp4")
        }

        private fun urlOf(o: Any?): String? =
            (o as? HlsManifest)?.mediaPlaylist?.baseUri

        private fun trackLabelFor(o: Any?): String? {
            val info = o as? HlsManifest ?: return null
            val uri = Uri.parse(info.mediaPlaylist.baseUri)
            // Finds the variant whose URL equals the media playlist's base URI and returns that
            // variant's format id, or null when none matches.
            val track = info.multivariantPlaylist.variants.firstOrNull { uri == it.url }
            return track?.format?.id
        }
    }
}
