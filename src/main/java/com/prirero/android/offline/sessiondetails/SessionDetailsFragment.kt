/*
 * Shows one session's details as a Compose screen inside a fragment, and logs a view analytics
 * event each time the fragment resumes. The fragment hosts a ComposeView whose content collects
 * the view model's state and draws a header, a date-and-title card, a registration banner, a
 * description and a speaker strip. Each section is left out when its state field is null, and the
 * hashtag, description and speaker sections also when empty. The companion builds the
 * SessionDetails value from an agenda row, and only RegularAgendaRowInfo rows supply hashtags and
 * tags.
 */
package com.prirero.android.offline.sessiondetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.prirero.android.R
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.agenda.RegularAgendaRowInfo
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import o.AnalyticsTracker
import common.HtmlText
import o.contrastModeHelper as LocalContrastModeHelper
import common.LocalThemeColors
import o.LocalTranslator as LocalTrHelper
import common.SessionDetailsHeader
import common.SessionDetailsViewModel

class SessionDetailsFragment : CoreFragment() {

    /**
     * Created lazily on first access and scoped to this fragment; the factory gets the fragment
     * and its arguments bundle.
     */
    private val viewModel: SessionDetailsViewModel by viewModels {
        SessionDetailsViewModel.Factory(this, arguments)
    }

    override fun onResume() {
        super.onResume()
        // Reads the current state value once, so no event is sent while the state has no id.
        viewModel.state.value.id?.let {
            val tracker = AnalyticsTracker.getInstance()
            val event: Event = PrireRoAnalyticsEvent("view", it, "session")
            // The static shouldTrack check gates each event before the shared tracker instance
            // records it.
            if (AnalyticsTracker.shouldTrack(event)) {
                tracker.track(event)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = with(requireContext()) {
        ComposeView(this).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is torn
            // down with the view and rebuilt when onCreateView runs again.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val primaryColor = LocalThemeColors.current.primaryColor
                val secondaryColor = LocalThemeColors.current.secondaryColor
                // Dark here comes from the contrast-mode appearance, which is separate from the
                // LocalThemeColors isDark flag used inside SessionDetailsContent.
                val isDark = LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark
                val localTrHelper = LocalTrHelper.current
                MaterialTheme {
                    // collectAsState recomposes the content whenever the view model emits a new
                    // state.
                    val state by viewModel.state.collectAsState()
                    // Uses the secondary theme colour when the contrast appearance is Dark,
                    // otherwise the primary colour.
                    Surface(color = if (isDark) secondaryColor else primaryColor) {
                        SessionDetailsContent(state)
                    }
                }
            }
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun SessionDetailsContent(state: SessionDetailsViewModel.State) {
        // Only picks the not-registered icon variant below; the banner colours do not use it.
        val isDarkTheme = LocalThemeColors.current.isDark
        Column {
            SessionDetailsHeader()
            // Each colour is resolved from LocalThemeColors given a fixed colour, a
            // ContrastModeColor key and true, and the four values are shared by the sections
            // below.
            val background3 = LocalThemeColors.current.resolveColor(Color(0xFFFFFFFF), ContrastModeColor.Background3, true)
            val background1 = LocalThemeColors.current.resolveColor(Color(0xFFF3F3F3), ContrastModeColor.Background1, true)
            val foreground1 = LocalThemeColors.current.resolveColor(Color(0xFF19191A), ContrastModeColor.Foreground1, true)
            val foreground2 = LocalThemeColors.current.resolveColor(Color(0xFF4B4C4E), ContrastModeColor.Foreground2, true)
            Row(modifier = Modifier.background(background3, RectangleShape).padding(16.dp)) {
                // Date badge: first word of the date on top, last word below
                Column(
                    modifier = Modifier.border(1.dp, background1, RoundedCornerShape(4.dp)),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // For "Mon 12", split gives "Mon" on top and "12" below; for "Tue 3 June" the
                    // middle word is not shown; a single word appears on both lines.
                    state.date?.let { date ->
                        Text(
                            text = date.split(" ").first(),
                            modifier = Modifier
                                .background(background1, RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
                                .padding(horizontal = 12.dp, vertical = 6.dp),
                            color = foreground1,
                            fontSize = 12.sp,
                        )
                        Text(
                            text = date.split(" ").last(),
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                            color = foreground1,
                            fontSize = 15.sp,
                        )
                    }
                }
                // The title column takes the remaining row width after the date badge, and its
                // time, subtitle and hashtags show only when a title exists.
                state.title?.let { title ->
                    Column(modifier = Modifier.weight(1f).padding(start = 16.dp)) {
                        Text(text = title, color = foreground1, fontSize = 24.sp)
                        // The time string is the one built in createSessionDetails, for example
                        // "09:00 - 10:00".
                        Text(text = "${state.time} \u2022 ${state.subtitle}", color = foreground2, fontSize = 15.sp)
                        // An empty hashtag list hides the FlowRow, which is the case for every
                        // non-regular agenda row.
                        state.hashTags?.takeUnless { it.isEmpty() }?.let { hashTags ->
                            FlowRow(modifier = Modifier.padding(top = 8.dp)) {
                                hashTags.forEach { hashTag -> Text(text = hashTag) }
                            }
                        }
                    }
                }
            }
            // A null registration flag hides the banner; true and false pick the colour, icon and
            // text separately.
            state.isRegistered?.let { isRegistered ->
                Row(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .background(
                            if (isRegistered) {
                                // The registered colour is a fixed value and does not go through
                                // resolveColor, unlike the not-registered colour below.
                                Color(0xFF1F9449)
                            } else {
                                LocalThemeColors.current.resolveColor(Color(0xFF7D8082), ContrastModeColor.Background3, true)
                            },
                            RectangleShape,
                        )
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(
                            when {
                                // Registered always uses one icon regardless of theme; only the
                                // not-registered case has a dark variant.
                                isRegistered -> R.drawable.ic_registered_default
                                isDarkTheme -> R.drawable.ic_not_registered_dark
                                else -> R.drawable.ic_not_registered_default
                            },
                        ),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 8.dp).size(20.dp),
                    )
                    Text(
                        text = LocalTrHelper.current.translate(
                            if (isRegistered) {
                                "fstg_blocks.session_registrations.registered"
                            } else {
                                "fstg_blocks.session_registrations.not_registered_offline"
                            },
                        ),
                        color = Color.White,
                        fontSize = 14.sp,
                    )
                }
            }
            // Descriptions are rendered as HTML, and an empty string hides the section just like
            // null.
            state.description?.takeUnless { it.isEmpty() }?.let { description ->
                Row(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .background(background3, RectangleShape)
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                ) {
                    HtmlText(text = description, color = foreground1, fontSize = 15.sp)
                }
            }
            state.speakers?.takeUnless { it.isEmpty() }?.let { speakers ->
                Column(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .background(background3, RectangleShape)
                        .padding(horizontal = 0.dp, vertical = 12.dp),
                ) {
                    Text(
                        text = trHelper.translate("section_title.speakers"),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                        color = foreground1,
                        fontSize = 15.sp,
                    )
                    // The divider colour follows the theme's isDark flag directly rather than a
                    // ContrastModeColor key.
                    Divider(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                        color = if (LocalThemeColors.current.isDark) Color(0xFF484C51) else Color(0xFFE3E6E8),
                    )
                    // Speakers scroll horizontally, and items are composed lazily as they come
                    // into view.
                    LazyRow(contentPadding = PaddingValues(horizontal = 16.dp)) {
                        items(speakers) { speaker -> Text(text = speaker, color = foreground1) }
                    }
                }
            }
        }
    }

    companion object {
        const val ARGS_SESSION_DETAILS = "ARGS_SESSION_DETAILS"

        /**
         * Maps an agenda row plus a date string to SessionDetails; the date is passed in
         * separately rather than read from the row.
         */
        fun createSessionDetails(baseAgendaRowInfo: BaseAgendaRowInfo, date: String) = SessionDetails(
            id = baseAgendaRowInfo.id,
            title = baseAgendaRowInfo.title,
            date = date,
            time = buildString {
                // With start "09:00" and end "10:00" this builds "09:00 - 10:00"; a null end
                // leaves just "09:00".
                append(baseAgendaRowInfo.start)
                if (baseAgendaRowInfo.end != null) {
                    append(" - ${baseAgendaRowInfo.end}")
                }
            },
            subtitle = baseAgendaRowInfo.subtitle,
            isReg = baseAgendaRowInfo.isRegistered,
            description = baseAgendaRowInfo.description,
            hashTags = (baseAgendaRowInfo as? RegularAgendaRowInfo)?.inlineImages?.mapNotNull { it.title } ?: emptyList(),
            tags = (baseAgendaRowInfo as? RegularAgendaRowInfo)?.tags ?: emptyList(),
        )
    }
}
