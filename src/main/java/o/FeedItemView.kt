/*
 * Draws one feed entry as a Compose column whose sections come from the item's typed components.
 * It emits nothing for a blocked author. Otherwise it shows, in a fixed order, the top section,
 * the author row with avatar and menu, the content text and media, link cards, counters and
 * actions, and then a reply section, the comments and a closing divider. Every tap goes out
 * through onAppScript as an action string plus AppScriptInfo. The only state held here is local UI
 * state: the avatar URL after a load error, the menu's open flag and the text's expanded flag.
 * Video plays only for the item whose id equals the caller's activeItemId.
 */
package o

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.BlockType
import com.prirero.android.utils.analytics.events.LiveStreamEvent

val FeedGray = Color(0xFF9B9B9B)

/**
 * The opt-in is for testTagsAsResourceId on the menu button, which Compose marks experimental.
 * isLast marks the final entry of the feed so that only its last comment gets flagged, and
 * blockedUserIds is also passed on to each comment.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun FeedItemView(
    item: FeedItem,
    onAppScript: (String, AppScriptInfo) -> Unit = { _, _ -> },
    onLiveStreamEvent: (LiveStreamEvent) -> Unit,
    activeItemId: String?,
    isLast: Boolean,
    blockedUserIds: List<String>
) {
    // Items written by a blocked user are not shown at all
    if (item.authorId in blockedUserIds) {
        // Returning before any layout call leaves this entry with no size at all, so not even its
        // bottom divider is drawn.
        return
    }
    val containerModifier = Modifier.padding(vertical = 8.dp)
    val colors = LocalContrastColors.current
    // The theme block is looked up by type, the current theme config and the item's blockContext,
    // and here it only feeds the background colour.
    val block = ThemeHelper.instance.blocks.getBlock(
        BlockType.FEED_COMMENT,
        LocalThemeConfig.current,
        item.blockContext
    )
    // Padding comes before background, so the 8dp vertical gap between entries stays untinted
    // while the 12dp top padding sits inside the tinted area.
    Column(
        modifier = containerModifier
            .background(colors.getColor(block, "", ContrastModeColor.Background3))
            .padding(top = 12.dp)
            .fillMaxWidth()
    ) {
        item.components.filterIsInstance<FeedTopComponent>().firstOrNull()?.let { topComponent ->
            FeedTopSection(topComponent, onAppScript)
        }

        // Content, links, counters and actions sit inside this let, so they render only when an
        // author component exists; the reply and comments below do not depend on it.
        item.components.filterIsInstance<FeedAuthorComponent>().firstOrNull()?.let { author ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(horizontal = 16.dp)
            ) {
                author.avatarUrl?.let { avatarUrl ->
                    var imageUrl by remember(avatarUrl) { mutableStateOf(resolveAssetUrl(avatarUrl)) }
                    // Authors shown with initials get no placeholder photo
                    val avatar = if (imageUrl.contains("icon.nophoto/file.png") && author.showInitials) null else imageUrl
                    val painter = if (avatar == null) {
                        null
                    } else {
                        // The request loads imageUrl, which equals avatar here, so after a
                        // fallback swap the recomposed request fetches the placeholder instead.
                        rememberAsyncImagePainter(
                            ImageRequest.Builder(LocalContext.current)
                                .data(imageUrl)
                                .listener(object : ImageRequest.Listener {
                                    // Falls back to the placeholder photo when the avatar can't be loaded
                                    override fun onError(request: ImageRequest, result: ErrorResult) {
                                        // Example: "u/42.png" fails with showInitials false, so
                                        // imageUrl becomes the resolved placeholder and the
                                        // painter reloads. Once imageUrl contains the placeholder
                                        // path, a further error changes nothing, so a failing
                                        // placeholder is not retried over and over.
                                        if (!author.showInitials && !imageUrl.contains("icon.nophoto/file.png")) {
                                            imageUrl = resolveAssetUrl("icon.nophoto/file.png")
                                        }
                                    }

                                    override fun onCancel(request: ImageRequest) {}

                                    override fun onStart(request: ImageRequest) {}
                                })
                                .transformations(CircleCropTransformation())
                                .build()
                        )
                    }
                    // painter is null when initials are used; the avatar and the name column both
                    // fire the author's action.
                    FeedAvatar(
                        40.dp,
                        painter,
                        initialsOf(author.name ?: ""),
                        showInitials = author.showInitials,
                        onClick = { onAppScript(author.action, author.appScript) }
                    )
                }

                // weight(1f) gives this column all the width left over, which pushes the menu
                // button to the row's end; clickable comes before padding, so the padded strip is
                // tappable too.
                Column(
                    verticalArrangement = Arrangement.Center,
                    modifier = Modifier
                        .weight(1f)
                        .clickable { onAppScript(author.action, author.appScript) }
                        .padding(start = 8.dp)
                ) {
                    // Three spans build the line: the name in bold, then " title" in normal
                    // weight, then " company" in bold. A null or empty title or company adds
                    // nothing, so name "Ann", title "CTO" and company "" give "Ann CTO".
                    Text(
                        buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    color = LocalContrastColors.current.contrastColor(Color.Black, ContrastModeColor.Foreground1),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            ) {
                                append(author.name ?: "")
                            }
                            withStyle(
                                SpanStyle(
                                    color = LocalContrastColors.current.contrastColor(Color.Black, ContrastModeColor.Foreground1),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            ) {
                                append(author.details?.title?.takeUnless { it.isEmpty() }?.let { " $it" } ?: "")
                            }
                            withStyle(
                                SpanStyle(
                                    color = LocalContrastColors.current.contrastColor(Color.Black, ContrastModeColor.Foreground1),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            ) {
                                append(author.details?.company?.takeUnless { it.isEmpty() }?.let { " $it" } ?: "")
                            }
                        }
                    )
                    // The subtitle is held to one line and ellipsised; a null subtitle shows as
                    // empty.
                    Text(
                        text = author.subtitle ?: "",
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = Color(0xFF7D8082),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal
                        )
                    )
                }

                item.components.filterIsInstance<FeedMenuComponent>().firstOrNull()?.let { menu ->
                    var menuExpanded by remember { mutableStateOf(false) }
                    // A 32dp tap area around a 16dp icon. The "menu" tag is exposed as a resource
                    // id so that UI tests outside Compose can find it.
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .size(32.dp)
                            .clickable { menuExpanded = true }
                            .semantics { testTagsAsResourceId = true }
                            .testTag("menu")
                    ) {
                        Image(
                            painter = rememberAsyncImagePainter(resolveAssetUrl(menu.iconUrl)),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp)
                        )
                        // Placed inside the Box, the dropdown anchors to the menu button and is
                        // shifted 8dp right and 8dp down.
                        DropdownMenu(
                            offset = DpOffset(8.dp, 8.dp),
                            expanded = menuExpanded,
                            onDismissRequest = { menuExpanded = false }
                        ) {
                            menu.items.forEach { menuItem ->
                                Text(
                                    text = menuItem.label ?: "",
                                    modifier = Modifier
                                        .padding(8.dp)
                                        .clickable {
                                            // The menu is closed first, so it is already dismissed
                                            // when the item's action runs.
                                            menuExpanded = false
                                            onAppScript(menuItem.action, menuItem.appScript)
                                        }
                                )
                            }
                        }
                    }
                }
            }

            item.components.filterIsInstance<FeedContentComponent>().firstOrNull()?.let { content ->
                var textExpanded by remember(item.id) { mutableStateOf(content.expanded) }
                val textColor = Color(ThemeHelper.instance.textColor)
                // Collapsed texts show their first 200 characters only
                val text = if (textExpanded || (content.text ?: "").length <= 200) {
                    content.text ?: ""
                } else {
                    "${(content.text ?: "").take(200)}..."
                }
                val hashtags = content.hashtags
                val style = TextStyle(
                    color = LocalContrastColors.current.contrastColor(Color.Black, ContrastModeColor.Foreground1),
                    fontSize = 14.sp
                )
                // A hashtag click is matched on both text and position, so a tag that repeats
                // resolves to the exact occurrence tapped. The first match's appScript is sent
                // with the fixed action "feed_hashtag", and nothing happens when nothing matches.
                HashtagText(
                    text,
                    Modifier.padding(top = 4.dp, start = 16.dp, end = 16.dp),
                    textColor,
                    style = style,
                    hashtags = hashtags,
                    onHashtagClick = { tag, position ->
                        content.hashtags
                            .firstOrNull { it.text == tag && it.position == position }
                            ?.appScript
                            ?.let { onAppScript("feed_hashtag", it) }
                    }
                )
                // The expand link appears whenever the text is cut off.
                if (!textExpanded && (content.text ?: "").length > 200) {
                    val expandText = Translations.getInstance().translate("feed.text_expand")
                    val fontSize = 12.sp
                    val color = Color(ThemeHelper.instance.linkColor)
                    // Tapping sets textExpanded, which recomposes this block with the full text
                    // and removes the link.
                    Text(
                        text = expandText,
                        modifier = Modifier
                            .clickable { textExpanded = true }
                            .padding(top = 8.dp, start = 16.dp),
                        color = color,
                        fontSize = fontSize
                    )
                }
                // The Box stacks the preview image, the placeholder and the player in one area,
                // and the player is drawn last, on top.
                Box(Modifier.fillMaxWidth()) {
                    content.imageUrl?.let { imageUrl ->
                        FeedImage(imageUrl, content.videoUrl, content.videoSource, content.imageSize)
                    }
                    // Black 16:9 placeholder for videos without a preview image
                    if (!content.videoUrl.isNullOrEmpty() && content.imageUrl.isNullOrEmpty()) {
                        Box(
                            Modifier
                                .padding(top = 8.dp)
                                .background(Color.Black)
                                .fillMaxWidth()
                                .aspectRatio(1.7777778f)
                        )
                    }
                    // True only when the caller's activeItemId names this item.
                    val isActive by derivedStateOf { activeItemId == item.id }
                    // The player is composed only while this item is active, so when activeItemId
                    // moves to another item the player leaves composition.
                    content.videoUrl?.takeIf { isActive }?.let { videoUrl ->
                        FeedVideoPlayer(isActive, item.id, videoUrl, content.videoSource, onLiveStreamEvent)
                    }
                }
            }

            // Each link component becomes its own card. Clickable comes before background, so the
            // whole 64dp card is tappable, and the inner padding is half of
            // FeedDimens.cardPadding.
            item.components.filterIsInstance<FeedLinkComponent>().forEach { link ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .padding(top = 12.dp, start = 16.dp, end = 16.dp)
                        .fillMaxWidth()
                        .height(64.dp)
                        .clickable { onAppScript(link.action, link.appScript) }
                        .background(
                            colorResource(R.color.lightGray).copy(alpha = 0.75f),
                            RoundedCornerShape(8.dp)
                        )
                        .padding((FeedDimens.cardPadding / 2f).dp)
                ) {
                    // Each piece of the card is drawn only when it is non-null and non-empty, so a
                    // link with just a url shows a single text line.
                    link.imageUrl.takeUnless { it.isNullOrEmpty() }?.let { imageUrl ->
                        Image(
                            painter = rememberAsyncImagePainter(resolveAssetUrl(imageUrl)),
                            contentDescription = null,
                            modifier = Modifier.size(48.dp)
                        )
                    }
                    Column {
                        link.title.takeUnless { it.isNullOrEmpty() }?.let { title ->
                            Text(
                                text = title,
                                fontSize = 16.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 3
                            )
                        }
                        link.url.takeUnless { it.isNullOrEmpty() }?.let { url ->
                            Text(
                                text = LinkUtils.displayUrl(url),
                                fontSize = 12.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 3
                            )
                        }
                    }
                }
            }

            Row(
                modifier = Modifier.padding(top = 12.dp, start = 16.dp, end = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // All counters share one row, in component order, with a contrast-aware grey bold
                // style.
                item.components.filterIsInstance<FeedCounterComponent>().forEach { counter ->
                    FeedCounter(
                        counter,
                        onAppScript,
                        TextStyle(
                            color = LocalContrastColors.current.contrastColor(Color(0xFF7D8082), ContrastModeColor.Foreground2),
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
            // This divider, between counters and actions, follows the contrast mode, unlike the
            // item's closing divider.
            Divider(
                color = LocalContrastColors.current.contrastColor(Color(0xFFDDDDDD), ContrastModeColor.Background5),
                modifier = Modifier.padding(top = 12.dp, start = 16.dp, end = 16.dp)
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(top = 12.dp, start = 16.dp, end = 16.dp)
            ) {
                // Action buttons line up in component order, each dispatching through onAppScript.
                item.components.filterIsInstance<FeedActionComponent>().forEach { action ->
                    FeedActionButton(action, onAppScript)
                }
            }
        }

        // The reply section and the comments are outside the author block, so they still render
        // when the item has no author component.
        item.components.filterIsInstance<FeedReplyComponent>().firstOrNull()?.let { reply ->
            FeedReply(reply, onAppScript)
        }

        val comments = item.components.filterIsInstance<FeedCommentComponent>().toList()
        // isLastComment is true only for the final comment of the final entry: with isLast true
        // and three comments, only index 2 is flagged, and an entry without comments flags
        // nothing.
        comments.forEachIndexed { index, comment ->
            FeedComment(
                comment,
                onAppScript,
                isLastComment = isLast && index == comments.lastIndex,
                commentsContext = item.commentsContext,
                blockedUserIds = blockedUserIds
            )
        }
        // The closing divider uses a fixed colour with no contrast adjustment and spans the full
        // width, with no side padding.
        Divider(
            color = Color(0xFFDDDDDD),
            modifier = Modifier.padding(top = 12.dp)
        )
    }
}
