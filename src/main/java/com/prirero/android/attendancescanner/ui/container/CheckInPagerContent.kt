/*
 * Draws the selection indicator for a pager-backed tab row. It is a box that follows the pager's
 * current page across the given tab positions and fills with a faint rounded background whose
 * color depends on dark mode.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun CheckInPagerContent(
    pagerState: PagerState,
    isInDarkMode: Boolean,
    localColors: SessionAttendanceColors,
    tabPositions: List<TabPosition>
) {
    // pagerTabIndicatorOffset places and sizes the box over the tab for the current page, moving
    // between tab positions while the pager scrolls. fillMaxSize lets the box take the full height
    // of the indicator slot.
    val indicatorModifier = Modifier.pagerTabIndicatorOffset(pagerState, tabPositions).fillMaxSize()
    // Padding is 4 horizontal and 10 vertical, a 0.2 alpha is applied, and the result is
    // filled with 4-rounded corners.
    Box(
        indicatorModifier
            .padding(horizontal = 4.dp, vertical = 10.dp)
            .alpha(0.2f)
            .background(
                if (isInDarkMode) {
                    // Dark mode uses a fixed color constant instead of the event color.
                    Color(0xFF3F4041)
                } else {
                    // The 0.4 alpha here is multiplied by the 0.2 layer alpha above, so the event
                    // color shows at about 0.08 effective opacity.
                    localColors.eventPrimary.copy(alpha = 0.4f)
                },
                RoundedCornerShape(4.dp)
            )
    )
}
