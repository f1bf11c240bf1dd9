package livestream

import core.SessionController

/** Joins a live stream's session to the stream's signal topics ([LiveStreamPollController]). */
interface PollBinder {
    fun bind(view: SessionController, streamId: String)
    fun unbind()
    fun subscribePolls()
    fun unsubscribePolls()
    fun setPollsEnabled(enabled: Boolean)
    fun subscribePollResults(pollId: String)
    fun subscribeWordCloud(pollId: String)
}
