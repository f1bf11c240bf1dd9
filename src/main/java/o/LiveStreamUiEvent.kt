package o

/** What the live stream screen is told to do once: the view model queues these in its event list. */
sealed interface LiveStreamUiEvent

object ReloadRequested : LiveStreamUiEvent
object CloseRequested : LiveStreamUiEvent
object HardReleased : LiveStreamUiEvent
object ShowLoading : LiveStreamUiEvent
object HideLoading : LiveStreamUiEvent
object ExitFullscreen : LiveStreamUiEvent
object NewPollStarted : LiveStreamUiEvent
object PipModeExited : LiveStreamUiEvent

/** A message the live stream screen shows once (a translated text or a translation key). */
data class UiMessage(val text: String)
