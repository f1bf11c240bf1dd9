package com.prirero.android.homefeed

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import common.SearchController
import keystore.AndroidKeyStoreStandIn
import o.BlocksListViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {

    companion object {
        /** The Android keystore is a device service: its stand-in goes in before the Application starts. */
        @JvmStatic
        @BeforeClass
        fun installKeystore() = AndroidKeyStoreStandIn.install()
    }

    private fun feed(blocks: String, params: String = "{}"): BlocksListNavDoc =
        ObjectMapperFactory.getObjectMapper().readValue(
            """{"id":"home","navtype":"homefeed_nav","data_source":{"source_type":"Enum","params":$params,"source":$blocks}}""",
            NavDoc::class.java
        ) as BlocksListNavDoc

    // the view model as the fragment makes it: its factory reads the feed from the fragment's arguments
    private fun viewModelOf(doc: BlocksListNavDoc): BlocksListViewModel =
        BlocksListViewModel.Factory(Fragment(), Bundle().apply { putSerializable(NavFrg.PARAM_NAV_DOC, doc) })
            .create(BlocksListViewModel::class.java)
            .also { it.fetchFirstPageIfEmpty(); shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun blocksOfTheFeedsSourceBecomeItsItems() {
        val state = viewModelOf(feed("""[{"id":"b1","type":"feed_topic"},{"id":"c","type":"config"},{"id":"b2","type":"text"}]""")).uiState.value
        // the config block configures the feed and shows no item
        assertEquals(listOf("b1", "b2"), state.feeds!!.map { it.key() })
        assertNull(state.emptyState)
        assertEquals(false, state.isLoading)
    }

    @Test
    fun anEmptyFeedShowsTheEmptyStateOfItsKind() {
        assertEquals(EmptyState.Authored, viewModelOf(feed("[]", """{"author_id":"u1"}""")).uiState.value.emptyState)
        assertEquals(EmptyState.PostingEnabled, viewModelOf(feed("""[{"type":"config"}]""")).uiState.value.emptyState)
        assertEquals(EmptyState.PostingDisabled, viewModelOf(feed("[]")).uiState.value.emptyState)
    }

    @Test
    fun aSearchSetsTheFeedsSearchTermAndLoadsItAgain() {
        val doc = feed("""[{"id":"b1","type":"text"}]""")
        val viewModel = viewModelOf(doc)
        viewModel.clear()
        SearchController.navigate(SearchController(doc, viewModel), "keynote")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("keynote", doc.searchTerm)
        assertEquals(listOf("b1"), viewModel.uiState.value.feeds!!.map { it.key() })
    }
}
