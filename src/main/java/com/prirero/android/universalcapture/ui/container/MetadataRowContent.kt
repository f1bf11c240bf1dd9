package com.prirero.android.universalcapture.ui.container

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import o.AppColorPalette

/** The tab row's indicator: a highlight behind the selected tab that follows the pager. */
@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun MetadataRowContent(
    pagerState: PagerState,
    darkTheme: Boolean,
    primaryColor: AppColorPalette,
    positions: List<TabPosition>
) {
    // The highlight takes its size and offset from the indicator position for this item scope.
    Box(
        Modifier.pagerTabIndicatorOffset(pagerState, positions).fillMaxSize()
            .padding(4.dp, 8.dp)
            // Fixed dark grey in dark theme, otherwise the primary colour at 40% alpha
            .background(if (darkTheme) Color(0xFF3F4041) else primaryColor.navigationBarBackground.copy(alpha = 0.4f), RoundedCornerShape(4.dp))
            .zIndex(-1.0f)
    )
}
