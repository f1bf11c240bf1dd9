/*
 * Builds the live-stream viewer list. WhoIsWatchingContent shows either a translated empty-state
 * message or a lazy list keyed by pid, and ParticipantRow draws each entry. A row shows either a
 * generated letter avatar, when details are on, or a circle-cropped default photo loaded through
 * Coil. The avatar is followed by the name and the subtitle. Clicking a row passes its pid to
 * onClick.
 */
package o

import android.content.res.Resources
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.core.graphics.drawable.toBitmap
import app.ViewersSummary
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import coil.transform.CircleCropTransformation
import com.prirero.android.ui.livestream.model.Participant
import core.LetterAvatars
import livestream.LocalLiveStreamColors

/**
 * Shows the participants as a list, or a centered message when there are none. An omitted
 * modifier falls back to filling the whole space.
 */
@Composable
fun WhoIsWatchingContent(
    modifier: Modifier = Modifier.fillMaxSize(),
    state: ViewersSummary,
    showDetails: Boolean,
    onClick: (String) -> Unit,
) {
    val textStyles = LocalLiveStreamColors.current
    val listState = rememberLazyListState()
    // The same modifier is used for the box, the padded message and the list.
    Box(modifier, contentAlignment = Alignment.Center) {
        if (state.participants.isEmpty()) {
            // The text adds 32 dp of padding to the caller's modifier, so the default fillMaxSize
            // makes the padded text fill the box.
            Text(
                LocalTranslator.current.getString("live-stream.who_is_watching.empty"),
                modifier.padding(Dp(32.0f)),
                textStyles.foregroundColors[0],
                textAlign = TextAlign.Center,
            )
        } else {
            LazyColumn(modifier, listState) {
                // Rows are keyed by pid, so each row's remembered state follows its participant
                // when the list reorders; duplicate pids make LazyColumn throw.
                items(state.participants, key = { it.pid }) { ParticipantRow(Modifier.fillMaxWidth(), it, showDetails, onClick) }
            }
        }
    }
}

@Composable
fun ParticipantRow(
    modifier: Modifier = Modifier.fillMaxWidth(),
    participant: Participant,
    showDetails: Boolean,
    onClick: (String) -> Unit,
) {
    val textStyles = LocalLiveStreamColors.current
    // The click lambda is rebuilt only when onClick or the participant changes.
    val clickAction = remember(onClick, participant) { { onClick(participant.pid) } }
    Row(modifier.padding(Dp(8.0f)).clickable(onClick = clickAction)) {
        if (showDetails) {
            // The letter avatar: the name's initials, or a letter picked by the pid, on the pid's colour.
            val avatar = remember {
                // The enclosing remember has no keys, so the bitmap is built on first composition
                // and reused while the row stays composed.
                val displayName = participant.participant
                // A null name falls back to a letter derived from the pid's hash, and the colour
                // always comes from that hash.
                val drawable = LetterAvatars.builder(
                    if (displayName != null) LetterAvatars.initials(displayName)
                    else LetterAvatars.letterFor(participant.pid.hashCode()),
                    LetterAvatars.colorForHash(participant.pid.hashCode())
                )
                // 32 dp is converted to pixels using the system density and truncated, so a
                // density of 1.33 gives 42.56, which becomes 42 px.
                val size = (Resources.getSystem().displayMetrics.density * 32.0f).toInt()
                drawable.toBitmap(size, size).asImageBitmap()
            }
            Image(avatar, "", Modifier.size(Dp(32.0f)).align(Alignment.CenterVertically))
        } else {
            // Without details, the row loads the shared no-photo icon, cropped to a circle and
            // scaled to fill the 32 dp image.
            val request = ImageRequest.Builder(LocalContext.current)
                .data(ImageLoader.resolveUrl("icon.nophoto/file.png"))
                .transformations(listOf(CircleCropTransformation()))
                .scale(Scale.FILL)
                .build()
            Image(rememberAsyncImagePainter(request), "", Modifier.size(Dp(32.0f)).align(Alignment.CenterVertically))
        }
        // weight(1f) gives the text the width left beside the avatar, so long lines end in an
        // ellipsis.
        Column(Modifier.weight(1.0f).padding(start = Dp(8.0f)), verticalArrangement = Arrangement.SpaceEvenly) {
            // A null name or subtitle is shown as empty text; the two lines use foreground colours
            // 0 and 1.
            Text(participant.participant ?: "", color = textStyles.foregroundColors[0], overflow = TextOverflow.Ellipsis, maxLines = 1)
            Text(participant.subtitle ?: "", color = textStyles.foregroundColors[1], overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
    }
}
