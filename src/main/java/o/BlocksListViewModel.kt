package o

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.fasterxml.jackson.module.kotlin.jacksonTypeRef
import app.EventHolder
import app.Injection
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.homefeed.EmptyState
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.BlockType
import com.prirero.android.models.navdoc.BlocksListNavDoc
import common.HomeFeedItem
import core.LetterAvatars
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * What the home feed shows: its items (null until the first page), the empty state and whether a page loads;
 * the header image, and the write-a-post block's action with the attendee's avatar and name.
 */
data class HomeFeedViewState(
    val feeds: List<HomeFeedItem>? = null,
    val emptyState: EmptyState? = null,
    val isLoading: Boolean = false,
    val headerImageUrl: String? = null,
    val writeAPostAction: NavigationBarAction? = null,
    val avatarUrl: String? = null,
    val avatarFallbackUrl: String? = null,
    val userDisplayName: String? = null,
    val avatarInitials: String? = null
)

/** The home feed's blocks, loaded from the feed document's data source. */
class BlocksListViewModel(private val navDoc: BlocksListNavDoc?) : ViewModel() {

    // What stays while the feed loads again: the document's header and write-a-post block, the attendee's avatar.
    private val decoration: HomeFeedViewState = EventHolder.getInstance().currentEvent.let { event ->
        HomeFeedViewState(
            headerImageUrl = navDoc?.parallaxHeader?.get("image_url") as? String,
            writeAPostAction = navDoc?.navigationBarActions?.firstOrNull { it.path == "actions/compose-post" },
            avatarUrl = event?.representationImgUrl,
            avatarFallbackUrl = "icon.nophoto/file.png",
            userDisplayName = event?.representationName,
            avatarInitials = event?.representationName?.let { LetterAvatars.initials(it) }
        )
    }

    private val state = MutableStateFlow(decoration)

    // The people the attendee blocked (blockuser, through the same repository), where the event's manifest enables
    // blocking: their posts are not shown, as o/FeedItemView leaves them out.
    private val blockedUserIds = EventHolder.getInstance().currentEvent?.appEIDPID?.takeIf { Injection.scriptEngine.isBlockingUsersEnabled() }
        ?.let { Injection.repository().database.dao().getBlockedUsersFlow(it) } ?: flowOf(emptyList())

    val uiState: StateFlow<HomeFeedViewState> = combine(state, blockedUserIds.onStart { emit(emptyList()) }) { shown, blocked ->
        shown.copy(feeds = shown.feeds?.filter { it.block.authorId !in blocked })
    }.stateIn(viewModelScope, SharingStarted.Eagerly, decoration)

    private var loading: Job? = null

    fun fetchFirstPageIfEmpty() {
        if (state.value.feeds == null && loading == null) load()
    }

    fun reload() {
        loading?.cancel()
        load()
    }

    fun clear() {
        loading?.cancel()
        loading = null
        state.value = decoration
    }

    fun removeDataForTab() = clear()

    private fun load() {
        val loader = navDoc?.sourceLoader ?: return
        state.value = state.value.copy(isLoading = true)
        loading = viewModelScope.launch {
            loader.load(jacksonTypeRef<List<BlockInfo<*, *>>>())
                .catch { state.value = state.value.copy(isLoading = false) }
                .collect { blocks ->
                    val items = blocks.filter { it.blockType != BlockType.CONFIG }.map { HomeFeedItem(it) }
                    state.value = decoration.copy(feeds = items, emptyState = if (items.isEmpty()) emptyStateOf(blocks) else null)
                }
        }
    }

    /** Runs a block's action (the write-a-post block's): its app script, whose answer's actions run. */
    fun executeAppScript(appScriptInfo: AppScriptInfo) =
        Injection.appScriptsExecutor.executeAppScript(appScriptInfo.path, appScriptInfo.params.orEmpty())

    // An author_id filter shows the author's empty feed; a config block that can compose a post, an open feed.
    private fun emptyStateOf(blocks: List<BlockInfo<*, *>>): EmptyState = when {
        navDoc?.dataSource?.params?.get("author_id") != null -> EmptyState.Authored
        blocks.any { it.blockType == BlockType.CONFIG } -> EmptyState.PostingEnabled
        else -> EmptyState.PostingDisabled
    }

    class Factory(private val fragment: Fragment, private val arguments: Bundle?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            BlocksListViewModel(arguments?.get(NavFrg.PARAM_NAV_DOC) as? BlocksListNavDoc) as T
    }
}
