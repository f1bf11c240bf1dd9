package o

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.ui.livestream.model.WordCloudEntry

/**
 * Composable function that orchestrates the entire word cloud layout.
 *
 * It resolves the word colors, finds the minimum and maximum vote counts,
 * and then uses a custom [Layout] to place each word according to the spiral placement logic.
 *
 * @param words The list of [WordCloudEntry] objects to be displayed.
 * @param colors The color strings used for the words; an empty list falls back to a single default color.
 */
@Composable
fun WordCloudLayout(
    words: List<WordCloudEntry> = emptyList(),
    colors: List<String>
) {
    val colorSpecs = remember(colors) {
        colors.takeIf { it.isNotEmpty() }?.map {
            // The parsed ARGB int is shifted into the upper 32 bits of the Color value, where
            // Compose keeps the channels of an sRGB color. The sign bits that toULong adds for a
            // negative int are shifted out.
            Color(ThemeHelper.getInstance().parseColor(it, android.graphics.Color.BLACK).toULong() shl 32)
        } ?: listOf(Color.Black)
    }

    // Both are 0 when words is empty. Together they set the vote range that every bubble scales
    // its font size in.
    val maxVotes = remember(words) { words.maxOfOrNull { it.votes } ?: 0 }
    val minVotes = remember(words) { words.minOfOrNull { it.votes } ?: 0 }

    Layout(
        content = {
            words.map { word ->
                WordCloudBubble(
                    word = word,
                    colors = colorSpecs,
                    maxSize = 24.0,
                    minSize = 12.0,
                    maxVotes = maxVotes.toDouble(),
                    minVotes = minVotes.toDouble()
                )
            }
        },
        measurePolicy = WordCloudMeasurePolicy
    )
}

/**
 * Single word of the cloud; its font size scales with its votes between [minSize] and [maxSize].
 */
@Composable
fun WordCloudBubble(
    word: WordCloudEntry,
    colors: List<Color>,
    maxSize: Double,
    minSize: Double,
    maxVotes: Double,
    minVotes: Double
) {
    // The divisor is at least 1, so equal votes give 0 and every word gets minSize. Example: 5
    // votes in a range of 2..8 gives 0.5, so 12 + 0.5 * 12 = 18 sp.
    val normalized = (word.votes - minVotes) / (maxVotes - minVotes).coerceAtLeast(1.0)
    // Words of equal length share a color. An empty colors list would throw on the modulo;
    // WordCloudLayout never passes one.
    val background = remember(word.text.length, colors) {
        colors[word.text.length % colors.size]
    }

    val targetFontSize = (minSize + normalized * (maxSize - minSize)).toFloat()

    // The outer padding spaces words apart and the inner padding sits inside the tinted
    // background. With one line and horizontal scroll, a long word scrolls instead of wrapping.
    Text(
        text = word.text,
        modifier = Modifier
            .padding(4.dp)
            .background(background.copy(alpha = 0.2f), RoundedCornerShape(4.dp))
            .padding(4.dp)
            .horizontalScroll(rememberScrollState()),
        color = background,
        fontSize = targetFontSize.sp,
        maxLines = 1
    )
}
