package app

/**
 * What a web page asks of its screen ([WebViewNavViewModel.breakoutEvents], handled oldest first):
 * [AutoJoin] joins the breakout's video call; the others act on the page. [timestamp] tells
 * events apart when one is consumed.
 */
sealed class BreakoutEvent {
    val timestamp: Long = System.nanoTime()

    object AutoJoin : BreakoutEvent()

    class EvaluateJavascript(val script: String) : BreakoutEvent()

    object Reload : BreakoutEvent()

    class LoadUrl(val url: String) : BreakoutEvent()
}
