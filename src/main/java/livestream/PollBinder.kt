package livestream

import o.LiveStreamControl

/** Joins a live stream's session to the stream's signal topics ([LiveStreamPollController]). */
interface PollBinder {
    fun bind(view: LiveStreamControl, streamId: String)
    fun unbind()
    fun subscribePolls()
    fun unsubscribePolls()
    fun setPollsEnabled(enabled: Boolean)
    fun subscribePollResults(pollId: String)
    fun subscribeWordCloud(pollId: String)
}
