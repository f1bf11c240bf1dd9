package app

/**
 * What a web page's video breakout asks of its screen ([WebViewNavViewModel.breakoutEvents]):
 * [AutoJoin] joins the breakout's call. [timestamp] tells events apart when one is consumed.
 */
sealed class BreakoutEvent {
    val timestamp: Long = System.nanoTime()

    object AutoJoin : BreakoutEvent()
}
