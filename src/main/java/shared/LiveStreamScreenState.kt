package shared

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.Fragment
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.utils.RenderValues
import common.TemplateRenderer
import o.PrireRoUri

/** The theme's colours as the Compose screens read them; contrast mode is any custom appearance. */
data class ThemeSettings(
    val isContrastMode: Boolean,
    val primaryColor: Color,
    val onPrimaryColor: Color,
)

val LocalThemeSettings = staticCompositionLocalOf { ThemeSettings(false, Color.Black, Color.White) }

/** Gives [content] the event's theme: the navigation bar's colours, or the contrast colours. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val settings = ThemeSettings(
        ServiceLocator.contrastModeHelper.isCustomAppearance,
        Color(Themer.getPrimaryColor()),
        Color(ThemeHelper.getInstance().navigationBarTitleColor()),
    )
    CompositionLocalProvider(LocalThemeSettings provides settings) {
        MaterialTheme(content = content)
    }
}

/** The live stream screen's colours: text shades, backgrounds, highlights, the accent and the text on it. */
data class LiveStreamColors(
    val foregroundColors: List<Color>,
    val backgroundColors: List<Color>,
    val highlightColors: List<Color>,
    val accentColor: Color,
    val contentColor: Color,
)

/**
 * What the live stream screen holds beside its view model: full screen and picture-in-picture
 * (kept through the saver), the captions (a track picked, the picker shown), which sections show,
 * and the poll's selection and typed answer.
 */
class LiveStreamPlayerState(fullScreen: Boolean = false, pipActive: Boolean = false) {
    val isFullScreen: MutableState<Boolean> = mutableStateOf(fullScreen)
    val isPipActive: MutableState<Boolean> = mutableStateOf(pipActive)
    val isBottomSheetVisible: MutableState<Boolean> = mutableStateOf(false)
    val hasStreams: MutableState<Boolean> = mutableStateOf(false)
    val isVideoEnabled: MutableState<Boolean> = mutableStateOf(false)
    val isPortrait: MutableState<Boolean> = mutableStateOf(true)
    val hasStartedPlayback: MutableState<Boolean> = mutableStateOf(false)
    val isInputActive: MutableState<Boolean> = mutableStateOf(false)
    val isStopped: MutableState<Boolean> = mutableStateOf(false)
    val isStreamEnded: MutableState<Boolean> = mutableStateOf(false)
    val isQuestionVisible: MutableState<Boolean> = mutableStateOf(true)
    val isPollVisible: MutableState<Boolean> = mutableStateOf(true)
    val isPollClosed: MutableState<Boolean> = mutableStateOf(false)
    val selectedAnswers: SnapshotStateList<String> = mutableStateListOf()
    val answerText: MutableState<String> = mutableStateOf("")

    companion object {
        fun saver(): Saver<LiveStreamPlayerState, List<Boolean>> = Saver(
            save = { listOf(it.isFullScreen.value, it.isPipActive.value) },
            restore = { LiveStreamPlayerState(it[0], it[1]) },
        )
    }
}

enum class UrlOpenMode { Default }

/** Runs the action of a prirero:// [url], its template filled from [values], on this fragment. */
fun Fragment.openUrl(values: RenderValues, mode: UrlOpenMode, url: String) {
    PrireRoUri.parse(TemplateRenderer.render(url, values)).toFunction().execute(this)
}
