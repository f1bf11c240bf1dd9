/*
 * Checks, without Android, how LiveStreamRepositoryObject's qnaState and pollState turn a stream
 * into what the screen shows. qnaState takes two strings and a list of blocked pids, and pollState
 * takes a list of execution ids. Each check varies one stream flag or list, so it shows which
 * input switches a state off or changes it.
 */
package app

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.PollAnswer
import com.prirero.android.ui.livestream.model.PollExecution
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.model.WordCloudEntry
import o.WordCloudSnapshot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules by which the live stream's view model turns a stream into the Q&A and poll it shows. */
class LiveStreamMappersTest {

    @Test
    fun qnaShowsOnlyWhenOnWithoutBlockedUsersQuestionsAndNoUpvotingWhenPrivate() {
        val questions = listOf(Question("q1", pid = "p1"), Question("q2", pid = "blocked"))
        val stream = LiveStream(qna = true, qnaUpvotingEnabled = true, qnaPrivateEnabled = true)
        // With qnaPrivateEnabled on, upvoting is reported as off even though qnaUpvotingEnabled is
        // true, and questions whose pid is in the blocked list are dropped.
        val qna = LiveStreamRepositoryObject(stream = stream, questions = questions).qnaState("empty", "key", listOf("blocked"))!!

        assertEquals(listOf("q1"), qna.questions.map { it.id })
        assertFalse(qna.qnaUpvotingEnabled)
        // With qna null the Q&A is off, so qnaState returns null.
        assertNull(LiveStreamRepositoryObject(stream = stream.copy(qna = null)).qnaState("empty", "key", emptyList()))
    }

    @Test
    fun pollGivesEachAnswersShareOfTheVotesAndHidesAnExhaustedPoll() {
        val execution = PollExecution("e1", answers = listOf(PollAnswer("a", votes = 3), PollAnswer("b", votes = 9)))
        val repositoryObject = LiveStreamRepositoryObject(stream = LiveStream(poll = true), poll = Poll(execution))

        val poll = repositoryObject.pollState(emptyList())!!
        // Each share is a percentage of all votes: 3 of 12 is 25 and 9 of 12 is 75.
        assertEquals(25f, poll.liveResults!!["a"]!!, 0.01f)
        assertEquals(75f, poll.liveResults!!["b"]!!, 0.01f)
        assertFalse(poll.hidden)
        // Listing the execution's own id, e1, hides the poll.
        assertTrue(repositoryObject.pollState(listOf("e1"))!!.hidden)
        // With poll false on the stream, no poll state is made at all.
        assertNull(repositoryObject.copy(stream = LiveStream(poll = false)).pollState(emptyList()))
    }

    @Test
    fun aWordCloudPollCarriesItsWordsItsLimitAndTheStreamsColours() {
        val words = listOf(WordCloudEntry("keynote", 9))
        val execution = PollExecution("e1", allowMultiWords = true, characterLimit = 12, wordCloudResults = words)
        val poll = LiveStreamRepositoryObject(stream = LiveStream(poll = true, pollsColours = mapOf("1" to "#FF0000")), poll = Poll(execution))
            .pollState(emptyList())!!
        // The snapshot holds allowMultiWords, the character limit, the words and the stream's
        // colour map values as a list.
        assertEquals(WordCloudSnapshot(true, 12, words, listOf("#FF0000")), poll.wordCloudSettings)
    }
}
