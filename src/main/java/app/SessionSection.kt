/*
 * Models the session screen's tabs as a sealed hierarchy. Each tab carries its own state together
 * with a title key, an icon drawable and an enabled flag, and the flag is computed from that state
 * once, when the tab is built. Only Poll and QnA derive enabled, and the other tabs keep the
 * default of false.
 */
package app

import com.prirero.android.R
import com.prirero.android.models.navdoc.WebViewNavDoc
import o.PollUiState

sealed class SessionSection(
        val title: String,
        var iconRes: Int,
        val enabled: Boolean = false,
) {
    data class Session(val navDoc: WebViewNavDoc) : SessionSection(
            title = "session_detail.title",
            iconRes = R.drawable.live_session_details,
    )

    data class Translations(val translationsUiState: TranslationUiState) : SessionSection(
            title = "live-stream.translations_tab.tab_name",
            iconRes = R.drawable.live_session_translations,
    )

    data class Viewers(val viewers: ViewersSummary) : SessionSection(
            title = "viewers.title",
            iconRes = R.drawable.live_session_viewers,
    )

    /**
     * Enabled only when the poll id is neither null nor empty, so an id of "" leaves the tab
     * disabled.
     */
    data class Poll(val poll: PollUiState) : SessionSection(
            title = "live-stream.polling.title",
            iconRes = R.drawable.live_session_poll,
            enabled = !poll.id.isNullOrEmpty(),
    )

    /**
     * Unlike Poll, any highlighted question's id enables this, even an empty one. A private QnA gets its own
     * title key.
     */
    data class QnA(val qna: QuestionsState) : SessionSection(
            title = when {
                /**
                 * privateEnabled is checked first, so a private QnA never gets "qna.title".
                 */
                qna.privateEnabled -> "qna.private_title"
                else -> "qna.title"
            },
            iconRes = R.drawable.live_session_qna,
            enabled = qna.question?.id != null,
    )
}
