/*
 * Draws an attendance dashboard from a DashboardTabState: a header with a progress ring of
 * checked-in attendees against capacity and a table of whichever counts are known, followed by one
 * or more attendee lists. DashboardTab reads the translator and colors from composition locals,
 * draws the header, then passes each PaxListTab to PaxList, either directly when there is one tab
 * or through a TabRow and HorizontalPager that share one pager state. A LaunchedEffect keyed on
 * the state sets the ring's target progress, and an animation moves the ring toward it. A tap on a
 * list row sends that attendee's pid up through onPaxClicked.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.prirero.android.attendancescanner.ui.container.LocalSessionAttendanceColors
import o.LocalTranslator as LocalTrHelper
import kotlinx.coroutines.launch

/**
 * Draws nothing until screenState is non-null. isInDarkMode only changes the fill of the tab
 * indicator, and onPaxClicked receives the pid of a tapped row.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun DashboardTab(
    screenState: DashboardTabState?,
    isInDarkMode: Boolean,
    onPaxClicked: (String) -> Unit,
) {
    val trHelper = LocalTrHelper.current

    // Returning here skips the whole layout, so a null state shows an empty area instead of zero
    // counts.
    val state = screenState ?: return

    // Tab clicks are plain callbacks, not suspend code, so they need this scope to run the pager's
    // suspend scroll animation.
    val scope = rememberCoroutineScope()
    val colors = LocalSessionAttendanceColors.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.secondaryBackground),
    ) {
        // Starts at 0 and is set only by the LaunchedEffect further down, so the ring animates up
        // from empty when it first appears; remember(Unit) keeps the value across recompositions.
        var progress by remember(Unit) { mutableStateOf(0f) }
        // Each change to progress starts a new 500 ms tween from wherever the animated value
        // currently is.
        val animatedProgress by animateFloatAsState(
            targetValue = progress,
            animationSpec = tween(500),
        )

        // IntrinsicSize.Min gives the row the height of its tallest child, which lets the vertical
        // Divider and the stat columns use fillMaxHeight without stretching to fill the screen.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth()
                .background(colors.primaryBackground)
                .padding(32.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Only the checked-in count is known: no ratio and no breakdown are shown
            val showCheckedInOnly = remember(state) {
                // Keyed on state, so this is recomputed only when a different state object
                // arrives. For example, checkedIn = 12 with every other count null gives true: the
                // ring shows "12" and the right half stays empty.
                state.checkedIn != null && state.roomCapacity == null && state.walkIns == null &&
                    state.expectedAttendees == null
            }

            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Two indicators are stacked: a full ring in the divider color acts as the track,
                // the animated ring is drawn over it, and the text column is centered on top of
                // both.
                Box(contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(
                        progress = 1f,
                        modifier = Modifier.size(136.dp),
                        color = colors.dividerColor,
                        strokeWidth = 12.dp,
                    )
                    CircularProgressIndicator(
                        progress = animatedProgress,
                        modifier = Modifier.size(136.dp),
                        color = colors.eventPrimary,
                        strokeWidth = 12.dp,
                    )

                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        val checkedInText =
                            if (!showCheckedInOnly) {
                                // Uses the room capacity if it is positive, otherwise the expected
                                // attendees if positive, otherwise 0. With roomCapacity = 0,
                                // expectedAttendees = 50 and checkedIn = 7 the text is "7/50";
                                // with both null and only walkIns known it is "7/0".
                                val capacity = state.roomCapacity?.takeIf { it > 0 }
                                    ?: state.expectedAttendees?.takeIf { it > 0 }
                                    ?: 0
                                "${state.checkedIn ?: 0}/$capacity"
                            } else {
                                // showCheckedInOnly is true only when checkedIn is non-null, so
                                // this prints the number and never "null".
                                state.checkedIn.toString()
                            }

                        // The text shrinks until it fits and is only drawn once it does
                        var textSize by remember(checkedInText) { mutableStateOf(28) }
                        // Both values are keyed on the text, so new text goes back to 28 sp and
                        // stays hidden until its layout fits again.
                        var readyToDraw by remember(checkedInText) { mutableStateOf(false) }

                        Text(
                            text = checkedInText,
                            modifier = Modifier
                                .widthIn(min = 0.dp, max = 110.dp)
                                .drawWithContent {
                                    // Layouts that overflow at an oversized font are measured but
                                    // not drawn, so the user sees only the size that fits.
                                    if (readyToDraw) {
                                        drawContent()
                                    }
                                },
                            color = colors.primaryText,
                            fontSize = textSize.sp,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            onTextLayout = { result ->
                                if (result.didOverflowWidth) {
                                    // Each overflowing layout lowers the size by 1 sp, and the
                                    // state change causes another layout. Text that first fits the
                                    // 110 dp limit at 24 sp takes five layouts, from 28 down to
                                    // 24.
                                    textSize = textSize - 1
                                } else {
                                    readyToDraw = true
                                }
                            },
                        )

                        Text(
                            text = trHelper.translate("attendance_nav.checked_in"),
                            color = colors.secondaryText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                        )
                    }
                }
            }

            // Gets its height from the row's intrinsic minimum, so the line spans exactly the
            // height of the header content.
            Divider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp),
                color = colors.dividerColor,
            )

            // listOfNotNull drops the counts that are missing, so the table shows only known
            // values, always in the order capacity, expected, checked in, walk-ins.
            val attendanceStats = listOfNotNull(
                state.roomCapacity?.let { capacity ->
                    Pair(trHelper.translate("attendance_nav.room_capacity"), capacity.toString())
                },
                state.expectedAttendees?.let { attendees ->
                    Pair(trHelper.translate("attendance_nav.expected_attendees"), attendees.toString())
                },
                state.checkedIn?.let { checkedIn ->
                    Pair(trHelper.translate("attendance_nav.checked_in"), checkedIn.toString())
                },
                state.walkIns?.let { walkIns ->
                    Pair(trHelper.translate("attendance_nav.walks_in"), walkIns.toString())
                },
            )

            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // With only the checked-in count known, this column stays empty but its weight
                // still takes half the width, which keeps the ring on the left half.
                if (!showCheckedInOnly) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // Labels and values sit in separate columns so labels can align to the
                        // start and values to the end. Both columns iterate the same list in the
                        // same order, so the n-th label pairs with the n-th value.
                        Column(
                            modifier = Modifier
                                .fillMaxHeight()
                                .weight(1f),
                            verticalArrangement = Arrangement.Center,
                        ) {
                            attendanceStats.forEach { stat ->
                                Text(
                                    text = stat.first,
                                    color = colors.secondaryText,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    overflow = TextOverflow.Clip,
                                    maxLines = 1,
                                )
                            }
                        }

                        // Has no weight, so it takes the width of its widest value, and the
                        // weighted label column gets the rest; long labels are clipped there.
                        Column(
                            modifier = Modifier.fillMaxHeight(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.End,
                        ) {
                            attendanceStats.forEach { stat ->
                                Text(
                                    text = stat.second,
                                    color = colors.primaryText,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    textAlign = TextAlign.End,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }
                        }
                    }
                }
            }
        }

        // Runs when the column first enters composition and again whenever state changes, so the
        // ring follows the counts. The divisor is clamped to at least 1 so a zero count cannot divide by
        // zero. For example, 30 checked in with a room capacity of 120 gives 30 / 120 = 0.25.
        LaunchedEffect(state) {
            // A missing checked-in count counts as 0, so the ring stays empty instead of failing.
            val checkedIn = (state.checkedIn ?: 0).toFloat()
            // Uses the same fallback order as the ring's text but ends at 1 instead of 0. With
            // neither count positive, progress equals the checked-in count itself: 3 checked in
            // gives 3f.
            val total = state.roomCapacity?.takeIf { it > 0 }
                ?: state.expectedAttendees?.takeIf { it > 0 }
                ?: 1
            progress = checkedIn / maxOf(total, 1)
        }

        // Serves as a 24 dp spacer in the background color between the header and the lists.
        Divider(
            modifier = Modifier.height(24.dp),
            color = colors.secondaryBackground,
        )

        // Without tabs only the header is shown, and the function returns before any pager state
        // is remembered.
        if (state.paxListTabs.isEmpty()) return

        // The indicator, the tab selection and the HorizontalPager all read this one state, so
        // taps and swipes stay in step. In the single-tab branch it stays on page 0.
        val listPagerState = rememberPagerState()
        // Page index 1 is treated as the not-checked-in page whatever type that tab has. The
        // result colors only the light-mode indicator.
        val bgColor by animateColorAsState(
            targetValue =
                if (listPagerState.currentPage == 1) {
                    colors.notCheckedIn
                } else {
                    colors.checkedIn
                },
            animationSpec = tween(250),
        )

        // A single tab gets a static header with its icon and title in place of a TabRow and a
        // pager.
        if (state.paxListTabs.size == 1) {
            val tab = state.paxListTabs.first()
            // The color comes from the tab's subtype, and the when covers both PaxListTab
            // subtypes.
            val tabColor =
                when (tab) {
                    is PaxListTab.CheckedIn -> colors.checkedIn
                    is PaxListTab.NotCheckedIn -> colors.notCheckedIn
                }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colors.primaryBackground)
                    .padding(12.dp),
            ) {
                Icon(
                    painter = painterResource(tab.resourceId),
                    contentDescription = null,
                    tint = tabColor,
                )
                Text(
                    text = trHelper.translate(tab.title),
                    modifier = Modifier.padding(start = 4.dp),
                    color = tabColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                )
            }

            PaxList(tab, onPaxClicked)
        } else {
            // The selected index follows the pager's current page, so a swipe also moves the
            // selection and the indicator.
            TabRow(
                selectedTabIndex = listPagerState.currentPage,
                backgroundColor = colors.primaryBackground,
                indicator = { tabPositions ->
                    Box(
                        Modifier
                            .pagerTabIndicatorOffset(listPagerState, tabPositions)
                            .fillMaxSize()
                            .padding(horizontal = 4.dp, vertical = 10.dp)
                            .alpha(0.2f)
                            .background(
                                if (isInDarkMode) Color(0xFF3F4041) else bgColor,
                                RoundedCornerShape(4.dp),
                            ),
                    )
                },
                divider = {},
                tabs = {
                    val unselectedColor = Color(0xFF7D8082)
                    state.paxListTabs.forEachIndexed { index, tab ->
                        val selected = listPagerState.currentPage == index
                        // Unselected tabs use a fixed gray. A selected tab uses the not-checked-in
                        // color for that subtype and the checked-in color for any other.
                        val tabColor =
                            when {
                                !selected -> unselectedColor
                                tab is PaxListTab.NotCheckedIn -> colors.notCheckedIn
                                else -> colors.checkedIn
                            }
                        // A tap only animates the pager to the tab's page; selection and indicator
                        // then update from the pager's current page.
                        Tab(
                            selected = selected,
                            onClick = {
                                scope.launch { listPagerState.animateScrollToPage(index) }
                            },
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 0.dp, vertical = 8.dp),
                            text = {
                                Text(
                                    text = trHelper.translate(tab.title),
                                    color = tabColor,
                                )
                            },
                            icon = {
                                Icon(
                                    painter = painterResource(tab.resourceId),
                                    contentDescription = null,
                                    tint = tabColor,
                                )
                            },
                            selectedContentColor = colors.eventPrimary,
                            unselectedContentColor = colors.secondaryText,
                        )
                    }
                },
            )

            // Pages are built by index into paxListTabs, so there is exactly one page per tab and
            // the page order matches the tab order.
            HorizontalPager(
                count = state.paxListTabs.size,
                modifier = Modifier.fillMaxSize(),
                state = listPagerState,
            ) { page ->
                PaxList(state.paxListTabs[page], onPaxClicked)
            }
        }
    }
}

/**
 * For an empty list, shows the tab's icon and a translated empty message. Otherwise shows a header
 * row of label names and a lazily built list with one clickable row per pax.
 */
@Composable
fun PaxList(
    item: PaxListTab,
    onPaxClicked: (String) -> Unit,
) {
    val trHelper = LocalTrHelper.current
    val colors = LocalSessionAttendanceColors.current

    if (item.paxList.isEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.primaryBackground),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                painter = painterResource(item.resourceId),
                contentDescription = null,
                tint = colors.secondaryText,
            )
            // The message key depends on the tab's subtype, not on the tab's title.
            val messageKey =
                when (item) {
                    is PaxListTab.CheckedIn -> "attendance_nav.no_checked_in"
                    is PaxListTab.NotCheckedIn -> "attendance_nav.no_unchecked"
                }
            Text(
                text = trHelper.translate(messageKey),
                modifier = Modifier.padding(start = 4.dp),
                color = colors.secondaryText,
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
            )
        }
        // Returning here keeps the table from being composed under the placeholder.
        return
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.primaryBackground),
    ) {
        // Every label gets the same weight of 0.3, so columns share the width equally however many
        // there are. Header cells and row cells use the same weight and padding, so they line up.
        Row(modifier = Modifier.fillMaxWidth()) {
            item.listLabels.forEach { param ->
                Text(
                    text = param.keyName,
                    modifier = Modifier
                        .weight(0.3f)
                        .padding(12.dp),
                    color = colors.primaryText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }

        // Only visible rows are composed, which keeps long attendee lists cheap to show.
        LazyColumn {
            items(item.paxList) { pax ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onPaxClicked(pax.pid) },
                ) {
                    // Each cell shows the first displayData entry whose key equals the label's
                    // key. When no entry matches, the cell is blank, so every row keeps one cell
                    // per label and stays aligned with the header.
                    item.listLabels.forEach { param ->
                        Text(
                            text = pax.displayData.firstOrNull { it.key == param.key }?.value ?: "",
                            modifier = Modifier
                                .weight(0.3f)
                                .padding(12.dp),
                            color = colors.primaryText,
                            fontSize = 12.sp,
                        )
                    }
                }
            }
        }
    }
}
