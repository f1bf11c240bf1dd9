/*
 * Routes live-stream signals and player metadata into a LiveStreamControl view. bind stores the
 * stream id and view, hooks a metadata listener onto the player subscriber and registers three
 * topic listeners. subscribePolls adds three poll listeners, but only while polls are enabled.
 * subscribePollResults and subscribeWordCloud attach per-poll result listeners on demand. Every
 * listener decodes its payload with the shared Jackson mapper and calls the view, while
 * currentExecution and currentQuestion remember the last poll execution and question so later
 * updates can tell a new item from a refresh; unbind resets both and detaches all listeners.
 */
package livestream

import app.Injection
import com.fasterxml.jackson.core.type.TypeReference
import common.Logger
import common.SignalManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.PollExecution
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.model.Slide
import com.prirero.android.ui.livestream.model.Type
import com.prirero.android.utils.ObjectMapperFactory
import java.util.concurrent.atomic.AtomicReference
import o.LiveStreamControl
import o.PlayerEventListener
import o.PlayerRepository

/**
 * Connects one LiveStreamControl to the signal topics of a single stream. Poll state arrives either
 * from subscriber metadata or from the poll topics, depending on pollsEnabled.
 */
class LiveStreamPollController private constructor(
  private val signalConnection: SignalManager,
  private val mapper: ObjectMapper
) : PollBinder {

  /**
   * Fetches the signal manager and the mapper from Injection and ObjectMapperFactory and passes
   * them to the private primary constructor.
   */
  constructor() : this(Injection.signalManager(), ObjectMapperFactory.getObjectMapper())

  /**
   * Used to build every channel and topic name; calling subscribePolls, subscribePollResults or
   * subscribeWordCloud before bind throws UninitializedPropertyAccessException.
   */
  private lateinit var streamId: String
  private var view: LiveStreamControl? = null

  /**
   * Last poll execution seen, written by handleMetadata and PollExecutionSubscription; getAndSet
   * lets handleMetadata store the new one and compare it with the old one in a single step.
   */
  private val currentExecution: AtomicReference<PollExecution> = AtomicReference()
  private val currentQuestion: AtomicReference<Question> = AtomicReference()

  /**
   * Read on every call: when true, handleMetadata stops after the visibility flag, and when false,
   * subscribePolls registers nothing.
   */
  private var pollsEnabled: Boolean = false
  private var liveStreamSubscription: SignalManager.SignalListener? = null
  private var questionsSubscription: SignalManager.SignalListener? = null
  private var interactionsSubscription: SignalManager.SignalListener? = null
  private var pollSubscription: SignalManager.SignalListener? = null
  private var pollUpdateSubscription: SignalManager.SignalListener? = null
  private var hideResultsSubscription: SignalManager.SignalListener? = null
  private var pollResultsSubscription: SignalManager.SignalListener? = null
  private var wordCloudSubscription: SignalManager.SignalListener? = null

  /**
   * Held in a field so that unbind can remove the same instance that bind added.
   */
  private val metadataListener = object : PlayerEventListener {
    override fun onPropertiesChanged(metadata: Map<String, Any>?) {
      super.onPropertiesChanged(metadata)
      handleMetadata(metadata)
    }
  }

  override fun bind(view: LiveStreamControl, streamId: String) {
    this.streamId = streamId
    this.view = view

    PlayerRepository.getInstance()?.subscriber?.listeners?.add(metadataListener)

    // Removing the previous listener before creating its replacement keeps a repeated bind from
    // leaving the old topic registered next to the new one; the same pattern is used for every
    // subscription field.
    signalConnection.removeSignalListener(liveStreamSubscription)
    liveStreamSubscription = LiveStreamSubscription(
      this,
      String.format("liveStream_%s", streamId),
      String.format("liveStream/%s/appUpdate", streamId)
    ).also { signalConnection.addSignalListener(it) }

    signalConnection.removeSignalListener(questionsSubscription)
    questionsSubscription = QuestionsSubscription(
      this,
      String.format("questions_%s", streamId),
      String.format("liveStream/%s/questions", streamId)
    ).also { signalConnection.addSignalListener(it) }

    signalConnection.removeSignalListener(interactionsSubscription)
    interactionsSubscription = InteractionsSubscription(
      this,
      String.format("vm_interactions_%s", streamId),
      String.format("liveStream/%s/interactions", streamId)
    ).also { signalConnection.addSignalListener(it) }
  }

  /**
   * Resetting both remembered items makes the first poll and question after a later bind count as
   * new; streamId keeps its old value.
   */
  override fun unbind() {
    currentExecution.set(null)
    currentQuestion.set(null)
    view = null
    PlayerRepository.getInstance()?.subscriber?.listeners?.remove(metadataListener)
    signalConnection.removeSignalListener(liveStreamSubscription)
    signalConnection.removeSignalListener(interactionsSubscription)
    signalConnection.removeSignalListener(pollResultsSubscription)
    signalConnection.removeSignalListener(wordCloudSubscription)
    signalConnection.removeSignalListener(questionsSubscription)
    signalConnection.removeSignalListener(pollSubscription)
    signalConnection.removeSignalListener(pollUpdateSubscription)
    signalConnection.removeSignalListener(hideResultsSubscription)
  }

  /**
   * Only the three listeners from subscribePolls are detached; the results and word-cloud
   * listeners and currentExecution stay as they are.
   */
  override fun unsubscribePolls() {
    signalConnection.removeSignalListener(pollSubscription)
    signalConnection.removeSignalListener(pollUpdateSubscription)
    signalConnection.removeSignalListener(hideResultsSubscription)
  }

  /**
   * These topics have no liveStream/ prefix, unlike those in bind; stream id "abc" gives the topic
   * "abc/poll/executed".
   */
  override fun subscribePolls() {
    if (!pollsEnabled) return
    signalConnection.removeSignalListener(pollSubscription)
    pollSubscription = PollSubscription(
      this,
      String.format("poll_%s", streamId),
      String.format("%s/poll/executed", streamId)
    ).also { signalConnection.addSignalListener(it) }

    signalConnection.removeSignalListener(pollUpdateSubscription)
    pollUpdateSubscription = PollExecutionSubscription(
      this,
      String.format("poll_execution_update_%s", streamId),
      String.format("%s/poll/execution/update", streamId)
    ).also { signalConnection.addSignalListener(it) }

    signalConnection.removeSignalListener(hideResultsSubscription)
    hideResultsSubscription = HideResultsSubscription(
      this,
      String.format("poll_hide-results_%s", streamId),
      String.format("%s/poll/hide-results", streamId)
    ).also { signalConnection.addSignalListener(it) }
  }

  override fun setPollsEnabled(enabled: Boolean) {
    pollsEnabled = enabled
  }

  /**
   * Only one results listener exists at a time, so a new pollId replaces the previous one; its
   * channel name equals the one PollSubscription uses.
   */
  override fun subscribePollResults(pollId: String) {
    signalConnection.removeSignalListener(pollResultsSubscription)
    pollResultsSubscription = object : SignalManager.SignalListener(
      String.format("poll_%s", streamId),
      String.format("%s/poll/results/%s", streamId, pollId)
    ) {
      override fun onSignalReceived(signalContent: Map<String, Any>) {
        super.onSignalReceived(signalContent)

        val poll: Poll = mapper.convertValue(signalContent, object : TypeReference<Poll>() {})

        // When the view is not enabled or is null, payloads that show results or have closed
        // voting are dropped, and only open-voting updates get through.
        if (view?.isEnabled() != true) {
          if (poll.pollExecution?.showResults == true) return
          if (poll.pollExecution?.votingClosed == true) return
        }

        val execution = currentExecution.get()
        val execution1 = poll.pollExecution

        // The comparison is against the stored execution, which this listener never updates.
        // Example: stored id "a" with showResults false and incoming "a" with showResults true
        // gives true; if the stored one already shows results, the result is false.
        val resultsFromScratch = execution?.id != execution1?.id ||
          (!(execution?.showResults == true) && (execution1 != null && execution1.showResults))

        view?.setPoll(poll, resultsFromScratch)
      }
    }.also { signalConnection.addSignalListener(it) }

  }

  /**
   * Mirrors subscribePollResults on word-cloud topics; its listener is kept separately, so both
   * kinds can be registered at once.
   */
  override fun subscribeWordCloud(pollId: String) {
    signalConnection.removeSignalListener(wordCloudSubscription)
    wordCloudSubscription = object : SignalManager.SignalListener(
      String.format("word_cloud_%s", streamId),
      String.format("%s/word-cloud/results/%s", streamId, pollId)
    ) {
      override fun onSignalReceived(signalContent: Map<String, Any>) {
        super.onSignalReceived(signalContent)

        val poll: Poll =
          mapper.convertValue(signalContent, object : TypeReference<Poll>() {})

        if (view?.isEnabled() != true) {
          if (poll.pollExecution?.showResults == true) return
          if (poll.pollExecution?.votingClosed == true) return
        }

        val execution = currentExecution.get()
        val execution1 = poll.pollExecution

        // The same decision as in subscribePollResults; a null incoming execution makes the second
        // clause false.
        val resultsFromScratch = execution?.id != execution1?.id ||
          (!(execution?.showResults == true) && (execution1?.showResults == true))

        view?.setPoll(poll, resultsFromScratch)
      }
    }.also { signalConnection.addSignalListener(it) }
  }

  /**
   * The is_live flag is applied before the pollsEnabled check, so visibility follows metadata in
   * both modes.
   */
  private fun handleMetadata(metadata: Map<String, Any>?) {
    Logger.logDebug("metadata: $metadata")
    (metadata?.get("is_live") as? Boolean)?.let {
      view?.setVisible(it)
    }

    if (pollsEnabled) return

    metadata?.let { meta ->
      // try to parse Poll
      val pollMap: Map<String, Any>? = try {
        // A missing or unconvertible poll value leaves pollMap null; that reaches the
        // no-active-poll branch when the Poll it builds has no execution.
        meta["poll"]?.let { poll ->
          ObjectMapperFactory.getObjectMapper().convertValue(poll, object : TypeReference<Map<String, Any>>() {})
        }
      } catch (ignored: Throwable) {
        null
      }

      // The metadata carries the bare execution, so it is wrapped under "pollExecution" to
      // deserialize as a Poll.
      val poll: Poll = mapper.convertValue(
        mapOf("pollExecution" to pollMap),
        object : TypeReference<Poll>() {})

      val pollExecution: PollExecution? = poll.pollExecution
      // Example: votingClosed true with showResults false goes to the else branch and clears the
      // poll; closed voting with results shown stays active.
      if (pollExecution != null && (!pollExecution.votingClosed || pollExecution.showResults)) {
        // poll is open or showing results
        val currentPollExecution: PollExecution? = currentExecution.getAndSet(pollExecution)
        // a different execution than the previous one
        if (currentPollExecution?.id != pollExecution.id) {
          // Only a new execution id subscribes. Multiple choice subscribes to results only when
          // showResultsLive is set, word cloud always subscribes, and other types subscribe
          // nothing.
          when (pollExecution.type) {
            Type.MULTIPLE_CHOICE -> if (pollExecution.showResultsLive) {
              subscribePollResults(pollExecution.id)
            }
            Type.WORD_CLOUD -> subscribeWordCloud(pollExecution.id)
          }
        }

        val resultsFromScratch = currentPollExecution?.id != pollExecution.id ||
          (currentPollExecution?.showResults == false && pollExecution.showResults)

        // Repeated metadata for the same open execution reaches the view only while results are
        // shown or the view state is PUBLISHED.
        if (pollExecution.showResults || currentPollExecution?.id != pollExecution.id
          || view?.state == LiveStream.State.PUBLISHED
        ) {
          view?.setPoll(poll, resultsFromScratch)
        }
      } else {
        // no active poll
        currentExecution.set(null)
        // The listener fields keep their old references after removal; the next subscribe call
        // removes them again before replacing them.
        view?.let { LiveStreamControl.clearPoll(it) }
        signalConnection.removeSignalListener(wordCloudSubscription)
        signalConnection.removeSignalListener(pollResultsSubscription)
      }

      // try to parse Question
      val question: Question? = meta["qna"]?.let { q ->
        try {
          // A payload that fails to convert becomes null and clears the question in the view.
          mapper.convertValue(q, object : TypeReference<Question>() {})
        } catch (ignored: Throwable) {
          null
        }
      }

      if (question == null) {
        view?.let { LiveStreamControl.clearQuestion(it) }
      } else {
        val oldQuestion: Question? = currentQuestion.getAndSet(question)
        // currentQuestion is not reset when qna is absent. For ids "q1", "q1", "q2", the second
        // argument is true, false, true, and a question that reappears with the same id after
        // being cleared gets false.
        val closed = oldQuestion?.id == question.id

        view?.setQuestion(question, !closed)
      }

      val slideMap: Map<String, Any>? = meta["slide"]?.let { s ->
        try {
          mapper.convertValue(s, object : TypeReference<Map<String, Any>>() {})
        } catch (ignored: Throwable) {
          null
        }
      }
      val slidesId: String? = slideMap?.get("slideshowDocId") as? String
      // A slideIndex that is not an Int, such as a Long or a string, gives null and clears the
      // slide.
      val slideIndex: Int? = slideMap?.get("slideIndex") as? Int

      if (slidesId == null || slideIndex == null) {
        view?.setSlide(null)
      } else {
        view?.setSlide(Slide(slidesId, slideIndex))
      }
    }
  }

  private class LiveStreamSubscription(
    private val controller: LiveStreamPollController,
    channel: String,
    topic: String
  ) : SignalManager.SignalListener(channel, topic) {
    /**
     * Payloads without a "liveStream" entry are ignored.
     */
    override fun onSignalReceived(signalContent: Map<String, Any>) {
      super.onSignalReceived(signalContent)
      signalContent["liveStream"]?.let { ls ->
        val stream: LiveStream = controller.mapper.convertValue(
          ls,
          object : TypeReference<LiveStream>() {})

        controller.view?.setLiveStream(stream)
      }
    }

    override fun onSignalReconnected() {
      super.onSignalReconnected()
      controller.view?.setPosition(5000, false)
    }
  }

  private class QuestionsSubscription(
    private val controller: LiveStreamPollController,
    channel: String,
    topic: String
  ) : SignalManager.SignalListener(channel, topic) {
    override fun onSignalReceived(signalContent: Map<String, Any>) {
      super.onSignalReceived(signalContent)
      val questions: List<*>? = signalContent["questions"] as? List<*>
      val questionsSortedByUpvotes: List<*>? = signalContent["questionsSortedByUpvotes"] as? List<*>

      // Either list alone triggers an update; the missing one is passed as an empty list.
      if (questions != null || questionsSortedByUpvotes != null) {
        controller.view?.setQuestions(
          controller.mapper.convertValue(
            questions ?: emptyList<Any>(),
            object : TypeReference<List<Question>>() {}),
          controller.mapper.convertValue(
            questionsSortedByUpvotes ?: emptyList<Any>(),
            object : TypeReference<List<Question>>() {}
          )
        )
      }
    }
  }

  private class InteractionsSubscription(
    private val controller: LiveStreamPollController,
    channel: String,
    topic: String
  ) : SignalManager.SignalListener(channel, topic) {
    /**
     * The whole payload is converted to an Interaction and passed with false and 0; on reconnect
     * an empty Interaction goes with true and 5000.
     */
    override fun onSignalReceived(signalContent: Map<String, Any>) {
      super.onSignalReceived(signalContent).also {
        controller.view?.setInteraction(
          false, 0, controller.mapper.convertValue(
            signalContent,
            object : TypeReference<Interaction>() {})
        )
      }
    }

    override fun onSignalReconnected() {
      super.onSignalReconnected().also {
        controller.view?.setInteraction(true, 5000, Interaction())
      }
    }
  }

  private class PollSubscription(
    private val controller: LiveStreamPollController,
    channel: String,
    topic: String
  ) :
    SignalManager.SignalListener(channel, topic) {
    override fun onSignalReceived(signalContent: Map<String, Any>) {
      super.onSignalReceived(signalContent)
      val poll: Poll? = controller.mapper.convertValue(
        signalContent,
        object : TypeReference<Poll>() {})
      // The result listener is chosen from the execution type whenever the execution has an id;
      // currentExecution is left untouched here.
      poll?.pollExecution?.id?.let { pollExecutionId ->
        when (poll.pollExecution.type) {
          Type.MULTIPLE_CHOICE -> controller.subscribePollResults(pollExecutionId)
          Type.WORD_CLOUD -> controller.subscribeWordCloud(pollExecutionId)
        }
      }

      // Each executed-poll signal asks the view to rebuild the poll from scratch.
      controller.view?.setPoll(poll, true)
    }

    override fun onSignalReconnected() {
      super.onSignalReconnected()
      controller.view?.setStreamId(5000)
    }
  }

  private class PollExecutionSubscription(
    private val controller: LiveStreamPollController,
    channel: String,
    topic: String
  ) : SignalManager.SignalListener(channel, topic) {
    override fun onSignalReceived(signalContent: Map<String, Any>) {
      super.onSignalReceived(signalContent)
      val poll: Poll? = controller.mapper.convertValue(
        signalContent, object : TypeReference<Poll>() {})
      // The only topic listener that records the execution; a payload without one clears
      // currentExecution, which then disables HideResultsSubscription.
      controller.currentExecution.set(poll?.pollExecution)
      controller.view?.setPoll(poll, true)
    }
  }

  private class HideResultsSubscription(
    private val controller: LiveStreamPollController,
    channel: String,
    topic: String
  ) : SignalManager.SignalListener(channel, topic) {
    override fun onSignalReceived(signalContent: Map<String, Any>) {
      super.onSignalReceived(signalContent)

      try {
        // Hidden-id signals are ignored until some execution has been recorded; the list cast does
        // not check element types, and any exception in this block, including one from setOptions,
        // is discarded.
        if (controller.currentExecution.get() == null) return

        val hiddenExecutionsIds: List<String>? = signalContent["hiddenExecutionsIds"] as? List<String>
        if (hiddenExecutionsIds != null) controller.view?.setOptions(hiddenExecutionsIds)
      } catch (ignored: Throwable) {
      }
    }
  }

  companion object
}
