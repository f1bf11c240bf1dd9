package o

import app.QuestionsState
import app.StreamPlayerConfig
import app.ViewersSummary
import app.TranslationUiState
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.ui.livestream.model.UISlide
import common.PollState

/** What the live stream screen shows: nothing yet, a stream without video, or the player. */
sealed interface LiveStreamUiState {

    object Loading : LiveStreamUiState

    /** A stream without video: only its Q&A, poll and who is watching. */
    data class StreamLess(
        val id: String,
        val navDoc: WebViewNavDoc?,
        val qnaInput: QuestionsState?,
        val viewers: ViewersSummary?,
        val poll: PollState?,
        val wordly: TranslationUiState?,
        val isGuestMode: Boolean,
        val hasLoadedInitialState: Boolean,
    ) : LiveStreamUiState

    /**
     * A stream with a player: [url] plays unless [isOffAir] (not started, or ended), when
     * [backgroundImageUrl] shows instead; a third-party stream opens outside the app.
     */
    data class Player(
        val liveStreamId: String,
        val url: String,
        val isMediaUrl: Boolean,
        val clappingEnabled: Boolean,
        val qnaOnVodEnabled: Boolean,
        val navDoc: WebViewNavDoc?,
        val state: LiveStream.State?,
        val isOffAir: Boolean,
        val startTime: Long,
        val qnaInput: QuestionsState?,
        val viewers: ViewersSummary?,
        val poll: PollState?,
        val slide: UISlide?,
        val backgroundImageUrl: String,
        val wordly: TranslationUiState?,
        val cookies: Map<String, Any>?,
        val isGuestMode: Boolean,
        val hasLoadedInitialState: Boolean,
        val isThirdParty: Boolean,
        val isLive: Boolean,
        val hlsSettings: StreamPlayerConfig.Overwrites.HlsSettings,
        val awaitsInitialId3: Boolean,
        val isFullscreen: Boolean = false,
    ) : LiveStreamUiState
}
