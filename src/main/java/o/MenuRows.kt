/*
 * Renders the rows of a menu list with Jetpack Compose: sync, item, tab-bar item, section header
 * and profile rows, each given its row model and callbacks by the caller. Item, tab-bar and sync
 * rows all go through MenuRowContent, which resolves a row theme from the current theme, a JSON
 * root and the row's override node. It then draws a title, an optional tinted icon, a numeric
 * badge and a separator. Profile rows lay out a background image, title, subtitle, an other-events
 * link and an avatar in a ConstraintLayout, and hand the avatar picture to ProfileRowBadgeContent.
 * Colours and text styles come from composition locals read at the top of each function, and
 * clicks are passed out through callbacks.
 */
package o

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import coil.transform.CircleCropTransformation
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import common.LocalThemeColors
import core.LetterAvatars

/**
 * Emits two sibling boxes into the caller's layout: the row itself and a centred caption. The
 * caller's container decides how they stack. Both use the same background choice: the
 * contrast-mode Background2 colour in dark appearance, otherwise a fixed colour.
 */
@Composable
fun SyncRowContent(row: SyncRow, hideSeparator: Boolean, onItemClicked: () -> Unit) {
    // Read once and reused for all the colour choices below, so the row background, caption
    // background and caption text switch appearance together.
    val contrastMode = contrastModeHelper.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 16.dp)
            .background(
                if (contrastMode.appearance == ContrastModeHelper.Appearance.Dark) Color(contrastMode.colorOrDefault(ContrastModeColor.Background2))
                else Color(0xD9F7F7F7)
            ),
    ) {
        // A sync row has no badge and is never shown disabled, so a tap on it always reaches
        // onItemClicked.
        MenuRowContent(
            title = row.title,
            badge = null,
            imgUrl = row.imgUrl,
            rowThemeOverride = row.rowThemeOverride,
            hideSeparator = hideSeparator,
            isDisabled = false,
            onItemClicked = onItemClicked,
        )
    }

    Box(
        modifier = Modifier
            .background(
                if (contrastMode.appearance == ContrastModeHelper.Appearance.Dark) Color(contrastMode.colorOrDefault(ContrastModeColor.Background2))
                else Color(0xD9F7F7F7)
            )
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // The text is the translated sync.last_update string, a space, then row.lastUpdateDate as
        // given. In dark appearance the text colour is contrast-mode Foreground2.
        Text(
            text = "${LocalTranslator.current.getString("sync.last_update")} ${row.lastUpdateDate}",
            color = if (contrastMode.appearance == ContrastModeHelper.Appearance.Dark) Color(contrastMode.colorOrDefault(ContrastModeColor.Foreground2))
            else Color(0xFF747576),
            fontSize = 12.sp,
        )
    }
}

/**
 * Forwards an item row's fields unchanged to MenuRowContent. isDisabled and hideSeparator come
 * from the caller, not from the row.
 */
@Composable
fun ItemRowContent(
    row: ItemRow,
    hideSeparator: Boolean,
    isDisabled: Boolean,
    onItemClicked: () -> Unit,
) {
    MenuRowContent(
        title = row.title,
        badge = row.badge,
        imgUrl = row.imgUrl,
        rowThemeOverride = row.rowThemeOverride,
        hideSeparator = hideSeparator,
        isDisabled = isDisabled,
        onItemClicked = onItemClicked,
    )
}

/**
 * Same forwarding as ItemRowContent but for tab-bar item rows, so both kinds look and behave the
 * same.
 */
@Composable
fun TabBarItemRowContent(
    row: TabBarItemRow,
    hideSeparator: Boolean,
    isDisabled: Boolean,
    onItemClicked: () -> Unit,
) {
    MenuRowContent(
        title = row.title,
        badge = row.badge,
        imgUrl = row.imgUrl,
        rowThemeOverride = row.rowThemeOverride,
        hideSeparator = hideSeparator,
        isDisabled = isDisabled,
        onItemClicked = onItemClicked,
    )
}

/**
 * Shared body for item, tab-bar and sync rows. The title takes the remaining width and wraps to at
 * most three lines with an ellipsis. An icon and a badge share a box at the end, and a separator
 * follows unless hidden. onItemClicked defaults to a no-op, so a caller may omit it.
 */
@Composable
fun MenuRowContent(
    title: String,
    badge: String?,
    imgUrl: String?,
    rowThemeOverride: JsonNode,
    hideSeparator: Boolean,
    isDisabled: Boolean,
    onItemClicked: () -> Unit = { },
) {
    val themeCollection = LocalThemeColors.current
    val themeRoot = missingJsonNode.current
    val colorHelper = themeHelper.current
    // Recomputed whenever rowThemeOverride or the theme locals change; otherwise reused across
    // recompositions.
    val rowTheme = remember(colorHelper, themeCollection, themeRoot, rowThemeOverride) { colorHelper.currentTheme().getRow(RowRenderType.SpotManItemRow, themeRoot, rowThemeOverride) }
    // Also keyed on rowTheme, so the title style changes whenever the resolved row theme does. The
    // separator reuses its colour.
    val rowTextStyle = remember(themeCollection, rowTheme) { themeCollection.textStyleFor("title", rowTheme, ContrastModeColor.Foreground2) }

    // Alpha on the outer column dims the whole row, separator included, to 10% when disabled.
    // Enabled rows stay fully opaque.
    Column(
        modifier = Modifier
            .background(Color(Themer.getColor("", rowTheme, ContrastModeColor.Background4)))
            .alpha(if (isDisabled) 0.1f else 1f),
    ) {
        Row(
            modifier = Modifier
                .background(Color(Themer.getColor("", rowTheme, ContrastModeColor.Background4)))
                .clickable {
                    // The row stays clickable while disabled, so taps are still consumed and still
                    // show click feedback. This guard only drops the callback.
                    if (!isDisabled) {
                        onItemClicked()
                    }
                }
                .padding(start = 16.dp, end = 16.dp)
                .heightIn(min = 72.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = rowTextStyle
            )
            Box {
                // Empty and null URLs both mean no icon; for example, imgUrl = "" draws nothing
                // rather than attempting a load.
                val imageUrl = if (!imgUrl.isNullOrEmpty()) imgUrl else null
                imageUrl?.let { url ->
                    val tint = themeCollection.colorSpecFor(rowTheme, "image_view")
                    Image(
                        painter = rememberAsyncImagePainter(ImageLoader.resolveUrl(url, isIcon = true)),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        colorFilter = tint?.let { ColorFilter.tint(it) },
                    )
                }

                // Only a positive integer string shows a badge. "3" shows 3, while null, "0", "-2"
                // or "new" become 0 or less and show nothing.
                val badgeCount = badge?.toIntOrNull() ?: 0
                if (badgeCount > 0) {
                    // Pinned to the top-end corner of the icon box, so it overlaps the icon when
                    // both are present. Its circle is filled with the theme's badge colour.
                    Text(
                        text = badgeCount.toString(),
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .background(themeCollection.defaultColorFor("badge", rowTheme), CircleShape)
                            .padding(horizontal = 4.dp, vertical = 0.dp),
                        fontSize = 10.sp,
                        textAlign = TextAlign.Center,
                        style = themeCollection.textStyleFor("badge", rowTheme, ContrastModeColor.Primary),
                    )
                }
            }
        }
        // Inset 16dp on both sides to match the row padding, and drawn at 10% alpha in the title
        // colour.
        if (!hideSeparator) {
            Divider(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .alpha(0.1f),
                color = rowTextStyle.color,
                thickness = 1.dp,
            )
        }
    }
}

/**
 * Section header: the title in semi-bold with the theme's title style, 16dp from the start, in a
 * row at least 40dp tall. Unlike MenuRowContent, the row theme is not remembered, so getRow runs
 * again on every recomposition. The theme also comes from ThemeHelper.getInstance() rather than a
 * composition local.
 */
@Composable
fun HeaderRowContent(row: HeaderRow) {
    val themeCollection = LocalThemeColors.current
    val themeRoot = missingJsonNode.current
    val rowTheme = ThemeHelper.getInstance().currentTheme().getRow(RowRenderType.SpotManSectionHeaderRow, themeRoot, row.rowThemeOverride)

    Row(
        modifier = Modifier
            .heightIn(min = 40.dp)
            .fillMaxWidth()
            .background(themeCollection.colorFor(rowTheme, "", ContrastModeColor.Background4)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = row.title,
            modifier = Modifier.padding(start = 16.dp),
            fontWeight = FontWeight.SemiBold,
            style = themeCollection.textStyleFor("title", rowTheme, ContrastModeColor.Foreground2)
        )
    }
}

/**
 * Profile row. Only the title-and-gear row uses isDisabled, dimming to 10% and dropping the click.
 * The other-events row calls onOtherEventsClicked whatever isDisabled is. The avatar and initials
 * are left out entirely when row.avatarDisabled is set.
 */
@Composable
fun ProfileRowContent(
    row: ProfileRow,
    showInitials: Boolean,
    onProfileClicked: () -> Unit,
    onOtherEventsClicked: () -> Unit,
    isDisabled: Boolean,
) {
    val themeCollection = LocalThemeColors.current
    val themeRoot = missingJsonNode.current
    // Recomputed only when themeRoot or the row's override node change. The two text styles below
    // are not remembered and are rebuilt on each recomposition.
    val rowTheme = remember(themeRoot, row.rowThemeOverride) {
        ThemeHelper.getInstance().currentTheme().getRow(RowRenderType.SpotManNewProfileRow, themeRoot, row.rowThemeOverride)
    }
    val titleStyle = themeCollection.textStyleFor("title", rowTheme, ContrastModeColor.Foreground2)
    val subtitleStyle = themeCollection.textStyleFor("subtitle", rowTheme, ContrastModeColor.Foreground2)

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(Themer.getColor("", rowTheme, ContrastModeColor.Background4)))
            .background(
                if (contrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark) Color(contrastModeHelper.current.colorOrDefault(ContrastModeColor.Background2))
                else Color(0xD9F7F7F7)
            )
    ) {
        // References for the children that the constraints below tie together. Every link is
        // vertical, to the parent's top or to another child's edge.
        val (backgroundImage, titleRow, subtitle, avatar, otherEventsRow, divider, initials) = createRefs()
        // The title row starts at the topmost top edge among the background image and the avatar.
        val headerBarrier = createTopBarrier(backgroundImage, avatar)

        // The background picture fills the layout's bounds, stretched without keeping its aspect
        // ratio. It is at least 45dp tall, so its bottom edge, which the avatar and initials link
        // to, sits at least that far down even while nothing is loaded.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(ImageLoader.resolveUrl(row.backgroundUrl))
                    .scale(Scale.FILL)
                    .build()
            ),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .constrainAs(backgroundImage) {
                    top.linkTo(parent.top)
                }
                .defaultMinSize(minHeight = 45.dp),
            contentScale = ContentScale.FillBounds
        )

        // Clickable title with a gear icon tinted like the title. The 48dp minimum size gives a
        // usable touch target.
        Row(
            modifier = Modifier
                .clickable {
                    if (!isDisabled) {
                        onProfileClicked()
                    }
                }
                .defaultMinSize(48.dp, 48.dp)
                .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp)
                .constrainAs(titleRow) {
                    top.linkTo(headerBarrier)
                }
                .alpha(if (isDisabled) 0.1f else 1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = row.title,
                modifier = Modifier.padding(end = 8.dp),
                fontWeight = FontWeight.Bold,
                style = titleStyle
            )
            Icon(
                painter = painterResource(R.drawable.ic_gear),
                contentDescription = null,
                tint = titleStyle.color
            )
        }

        // Placed directly under the title row and indented to line up with the title text.
        Text(
            text = row.subtitle,
            modifier = Modifier
                .padding(start = 16.dp)
                .constrainAs(subtitle) {
                    top.linkTo(titleRow.bottom)
                },
            style = subtitleStyle
        )

        // Link row below the subtitle. Its label uses the subtitle style recoloured with the title
        // colour, matching the icon tint.
        Row(
            modifier = Modifier
                .clickable { onOtherEventsClicked() }
                .defaultMinSize(48.dp, 48.dp)
                .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp)
                .constrainAs(otherEventsRow) {
                    top.linkTo(subtitle.bottom)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_my_events),
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp),
                tint = titleStyle.color
            )
            Text(
                text = LocalTranslator.current.getString("section_title.other_events"),
                color = titleStyle.color,
                style = subtitleStyle
            )
        }

        if (!row.avatarDisabled) {
            // Initials and avatar both link to the background's bottom with the same 12dp start
            // padding and 60dp circle, so they overlap exactly.
            if (showInitials) {
                // Initials drawn behind the avatar, visible while the picture is missing
                val themeHelper = o.themeHelper.current
                // Initials come from LetterAvatars.initials(row.title). They are centred in a
                // circle filled with the default theme's navigation_bar background_color, with -1
                // passed to parseColor as the fallback, and coloured with the navigation bar title
                // colour.
                Text(
                    text = LetterAvatars.initials(row.title),
                    modifier = Modifier
                        .constrainAs(initials) {
                            top.linkTo(backgroundImage.bottom)
                        }
                        .padding(start = 12.dp)
                        .size(60.dp)
                        .background(
                            Color(
                                themeHelper.parseColor(
                                    themeHelper.currentTheme().getDefault().path("navigation_bar").path("background_color").asText(),
                                    -1
                                )
                            ),
                            CircleShape
                        )
                        .wrapContentHeight(Alignment.CenterVertically),
                    color = Color(themeHelper.navigationBarTitleColor()),
                    fontSize = 24.sp,
                    textAlign = TextAlign.Center
                )
            }
            // Drawn whether or not initials are shown. showInitials only changes what happens when
            // the picture fails to load.
            ProfileRowBadgeContent(
                showInitials = showInitials,
                row = row,
                rowTheme = rowTheme,
                modifier = Modifier.constrainAs(avatar) {
                    top.linkTo(backgroundImage.bottom)
                }
            )
        }

        // Rule under the other-events row. Its colour is a fixed value chosen by appearance, not
        // taken from the row theme.
        Divider(
            modifier = Modifier.constrainAs(divider) {
                top.linkTo(otherEventsRow.bottom)
            },
            color = Color(if (contrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark) 0xFF484D51 else 0xFFDDDDDD),
            thickness = 1.dp
        )
    }
}

/**
 * Circular avatar picture for a profile row, cropped to a circle with a 2dp themed border and a
 * crossfade. If the load fails and no initials are drawn, it switches to the icon.nophoto
 * placeholder. With initials showing, a failed load leaves the picture empty, so the initials
 * behind it stay visible.
 */
@Composable
fun ProfileRowBadgeContent(
    showInitials: Boolean,
    row: ProfileRow,
    rowTheme: JsonNode,
    modifier: Modifier? = null,
) {
    val themeCollection = LocalThemeColors.current
    // Held as state so the error listener can swap in the placeholder and trigger a reload. It is
    // remembered per row.imgUrl, so a later change to row.imgUrl starts a fresh load. If the
    // placeholder fails too, the same value is written again, which does not count as a change, so
    // there is no reload loop.
    val imageUrl = remember(row.imgUrl) { mutableStateOf(ImageLoader.resolveUrl(row.imgUrl)) }
    // The request is rebuilt on each composition from the current imageUrl.value. A write from the
    // error listener therefore recomposes this function and hands rememberAsyncImagePainter a
    // request for the new address.
    val request = ImageRequest.Builder(LocalContext.current)
        .data(imageUrl.value)
        .crossfade(true)
        .transformations(CircleCropTransformation())
        .listener(onError = { _, _ ->
            // Without initials to fall back on, show the placeholder picture instead
            if (!showInitials) {
                imageUrl.value = ImageLoader.resolveUrl("icon.nophoto/file.png")
            }
        })
        .build()
    // A null modifier falls back to a plain Modifier. Padding and size match the initials text, so
    // the two circles line up.
    Image(
        painter = rememberAsyncImagePainter(request),
        contentDescription = null,
        modifier = (modifier ?: Modifier)
            .padding(start = 12.dp)
            .border(2.dp, themeCollection.colorFor(rowTheme, "background_color", ContrastModeColor.Foreground1), CircleShape)
            .size(60.dp)
    )
}
