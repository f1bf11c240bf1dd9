/*
 * BlockModelContent picks a layout by the block model's concrete type, and hands the items of
 * topic, comment and card blocks on to FeedItemContent or CardBlockContent. FeedItemContent does
 * the same for a post's items, and recurses into replies. Every tap resolves to the AppScriptInfo
 * that the model carries, and goes to the one onAction callback. Images go through FeedImage, and
 * tappable adds a click only where an action exists.
 */
package app

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.prirero.android.models.AppScriptInfo
import o.CardElement
import o.CardElementContent
import o.ImageLoader
import richtext.Mention
import richtext.TaggedText

// How the feed's Compose form draws a block model (the home feed's blocks, and on a blocks screen those of a type without
// a creator of its own): [onAction] runs the app script of a tap.

@Composable
fun BlockModelContent(model: BlockModel, onAction: (AppScriptInfo) -> Unit) {
    // Shared by most block layouts: full width, 16 dp at the sides and 8 dp above and below.
    // Image, topic, comment and card blocks build their own modifier instead.
    val padded = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
    // A block type matched by no branch, such as UnsupportedBlockModel, falls to else and takes no
    // space.
    when (model) {
        is TextBlockModel -> Row(padded.tappable(model.action, onAction), verticalAlignment = Alignment.CenterVertically) {
            // The side images are fixed 40 dp squares, and a missing URI drops the slot entirely
            // because FeedImage returns early.
            FeedImage(model.leftImageUri, Modifier.size(40.dp))
            Column(Modifier.weight(1f).padding(horizontal = 8.dp)) {
                FeedImage(model.titleImageUri, Modifier.fillMaxWidth())
                model.bodyText?.let { Text(it, fontSize = 15.sp) }
                model.subtitleText?.let { Text(it, fontSize = 13.sp, color = Color.Gray) }
            }
            FeedImage(model.rightImageUri, Modifier.size(40.dp))
        }
        is ImageBlockModel -> Column(Modifier.fillMaxWidth().tappable(model.action, onAction)) {
            FeedImage(model.imageUri, Modifier.fillMaxWidth(), model.contentDescription)
            // An empty title is skipped rather than drawn as an empty padded Text.
            if (model.titleText.isNotEmpty()) Text(model.titleText, Modifier.padding(16.dp, 8.dp), fontWeight = FontWeight.Bold)
        }
        is SeparatorBlockModel -> Divider(Modifier.padding(vertical = 8.dp))
        is EmptyStateBlockModel -> Column(padded.tappable(model.action, onAction), horizontalAlignment = Alignment.CenterHorizontally) {
            FeedImage(model.imageUrl, Modifier.size(96.dp))
            Text(model.titleText, Modifier.padding(top = 8.dp), fontSize = 17.sp, color = Color.Gray)
        }
        is ListHeaderBlockModel -> Column(padded.tappable(model.action, onAction)) {
            Text(model.titleText, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            model.subtitle?.let { Text(it, fontSize = 13.sp, color = Color.Gray) }
        }
        is ListRowBlockModel -> Row(padded.tappable(model.action, onAction), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(model.titleText, fontSize = 15.sp)
                if (model.subtitleText.isNotEmpty()) Text(model.subtitleText, fontSize = 13.sp, color = Color.Gray)
            }
            FeedImage(model.rightImageUri, Modifier.size(40.dp))
        }
        is TopicBlockModel -> Column(Modifier.fillMaxWidth().tappable(model.blockAction, onAction).padding(vertical = 8.dp)) {
            model.data.forEach { FeedItemContent(it, onAction) }
        }
        is CommentBlockModel -> Column(Modifier.fillMaxWidth().tappable(model.blockActionOrNull(), onAction).padding(vertical = 8.dp)) {
            model.data().forEach { FeedItemContent(it, onAction) }
        }
        is CardBlockModel -> CardBlockContent(model, Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp), onAction)
        else -> Unit
    }
}

/** An item of a post: its author, its text (links and mentions tappable), attachments, replies and buttons. */
@Composable
fun FeedItemContent(item: FeedItemModel, onAction: (AppScriptInfo) -> Unit) {
    // Items use 4 dp vertical padding, tighter than the blocks that hold them.
    val padded = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)
    when (item) {
        is FeedHeaderModel -> Row(padded.tappable(item.action, onAction), verticalAlignment = Alignment.CenterVertically) {
            FeedImage(item.avatarUrl, Modifier.size(40.dp))
            Column(Modifier.padding(start = 8.dp)) {
                // Joins the non-null parts with spaces. For example, title "Ann" with preposition
                // "in" and name "News" gives "Ann in News", and a null channel leaves just "Ann".
                Text(listOfNotNull(item.titleText, item.channel?.preposition, item.channel?.name).joinToString(" "), fontWeight = FontWeight.Bold)
                item.subtitle?.takeIf { it.isNotEmpty() }?.let { Text(it, fontSize = 12.sp, color = Color.Gray) }
            }
        }
        is TopicBodyModel -> Column(padded) {
            item.titleText?.let { Text(it, fontSize = 17.sp, fontWeight = FontWeight.Bold) }
            PostText(item.description, item.showFullText, item.links, onAction)
            FeedImage(item.imageUrl, Modifier.fillMaxWidth().aspectRatio(item.imageAspectRatio))
        }
        is FeedBodyModel -> Column(padded) {
            PostText(item.message, item.showFullText, item.links, onAction)
            FeedImage(item.imageUrl, Modifier.fillMaxWidth().aspectRatio(item.imageAspectRatio))
        }
        is SupplementaryModel -> Row(padded.tappable(item.action, onAction), verticalAlignment = Alignment.CenterVertically) {
            FeedImage(item.iconUrl, Modifier.size(20.dp))
            item.text?.let { Text(it, Modifier.padding(start = 4.dp), fontSize = 12.sp, color = Color.Gray) }
        }
        is AttachmentModel -> Row(padded.tappable(item.action, onAction), verticalAlignment = Alignment.CenterVertically) {
            FeedImage(item.iconUrl, Modifier.size(32.dp))
            Column(Modifier.padding(start = 8.dp)) {
                item.title?.let { Text(it, fontWeight = FontWeight.Bold) }
                item.subtitle?.let { Text(it, fontSize = 12.sp, color = Color.Gray) }
            }
        }
        is InlineBlockModel -> Column(Modifier.fillMaxWidth().padding(start = 32.dp)) { item.items.forEach { FeedItemContent(it, onAction) } }
        is LoadPreviousModel -> TextButton({ onAction(item.action) }, Modifier.padding(horizontal = 8.dp)) { Text(item.label) }
        is FooterBlockButtonModel -> TextButton({ onAction(item.action) }, Modifier.padding(horizontal = 8.dp)) { Text(item.label) }
        is FooterActionModel -> TextButton({ onAction(item.action) }, Modifier.padding(horizontal = 8.dp)) { Text(item.label) }
        is ModeratorActionsModel -> Row(padded, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            item.actions.forEach { action -> TextButton({ onAction(action.action) }) { Text(action.label.orEmpty()) } }
        }
        is ContextualMenuModel -> Box(padded) {
            // The open state lives only in this composition and resets when the item leaves it.
            var open by remember { mutableStateOf(false) }
            TextButton({ open = true }, Modifier.align(Alignment.CenterEnd)) { Text("•••") }
            DropdownMenu(open, { open = false }) {
                item.items.forEach { entry ->
                    DropdownMenuItem({ open = false; onAction(entry.action) }) { Text(entry.label.orEmpty()) }
                }
                // The dismiss entry only closes the menu, and it is left out when dismissLabel is
                // null.
                item.dismissLabel?.let { DropdownMenuItem({ open = false }) { Text(it) } }
            }
        }
        else -> Unit
    }
}

/** A card: its elements, one under the other; a tap on the card runs its action. */
@Composable
fun CardBlockContent(model: CardBlockModel, modifier: Modifier, onAction: (AppScriptInfo) -> Unit) {
    // tappable goes after the caller's padding, so the outer margin is not clickable.
    Card(modifier.tappable(model.action, onAction), elevation = 2.dp) {
        // Elements that are not a CardElement are skipped.
        Column { model.elements.forEach { (it as? CardElement)?.let { element -> CardElementContent(element, onAction) } } }
    }
}

// The post's text: its web links open, its mentions run their app script; a text that is not shown in full shows its
// first 200 characters until it is expanded.
@Composable
private fun PostText(text: String?, showFullText: Boolean, links: List<FeedLinkModel>, onAction: (AppScriptInfo) -> Unit) {
    text ?: return
    // Keyed on text, so a new text starts over. Texts of 200 characters or fewer start expanded;
    // 250 characters with showFullText false show 200 plus "..." and the expand link.
    var expanded by remember(text) { mutableStateOf(showFullText || text.length <= 200) }
    // On a tap, the mention is matched back to a link by its start index. The first link with that
    // index wins, and a link without an action does nothing.
    TaggedText(
        if (expanded) text else text.take(200) + "...",
        members = links.map { Mention(it.label.orEmpty(), it.startIndex) },
        onTagClick = { _, start -> links.firstOrNull { it.startIndex == start }?.action?.let(onAction) }
    )
    if (!expanded) {
        // Tapping the translated label expands the text until the text itself changes.
        Text(Injection.trHelper().translate("feed.text_expand"), Modifier.clickable { expanded = true }.padding(top = 4.dp), fontSize = 12.sp, color = Color.Gray)
    }
}

/**
 * Draws a cropped image, loaded asynchronously from ImageLoader.resolveUrl(url). A null or empty
 * URL composes nothing, so the modifier's size takes no space.
 */
@Composable
internal fun FeedImage(url: String?, modifier: Modifier, description: String? = null) {
    if (url.isNullOrEmpty()) return
    Image(rememberAsyncImagePainter(ImageLoader.resolveUrl(url)), description, modifier, contentScale = ContentScale.Crop)
}

/**
 * Returns the modifier unchanged when there is no action, so the element gets no click handling at
 * all.
 */
private fun Modifier.tappable(action: AppScriptInfo?, onAction: (AppScriptInfo) -> Unit) =
    if (action != null) clickable { onAction(action) } else this
