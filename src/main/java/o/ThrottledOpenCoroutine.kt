/*
 * Submits a question, subject to a rate limit unless questionLimitDisabled is set: every
 * submission moves the anchor time, and a third submission within 60 seconds of the last one is
 * refused with a translated message.
 */
package o

suspend fun LiveStreamViewModel.throttledOpenCoroutine(
    entityId: String,
    fetchCredits: Boolean
) {
    if (questionLimitDisabled) {
        submitQuestion(entityId, fetchCredits)
        return
    }

    if (System.currentTimeMillis() - _previewIntervalAnchorMs >= 60 * 1000) {
        submitCount = 0
    }

    // At most two submissions are allowed within one minute
    if (submitCount >= 2 && System.currentTimeMillis() - _previewIntervalAnchorMs < 60 * 1000) {
        val throttleMessage = translator
            .translate("qna.input.qna_limit")
            .replace(
                "{0}",
                ((60 * 1000 - (System.currentTimeMillis() - _previewIntervalAnchorMs)) / 1000).toString()
            )
        messages.value = messages.value + UiMessage(throttleMessage)
        return
    }

    submitCount++
    _previewIntervalAnchorMs = System.currentTimeMillis()
    submitQuestion(entityId, fetchCredits, false)
}
