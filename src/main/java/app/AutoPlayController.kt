/*
 * Picks which visible list item auto-plays and moves playback to it. The scroll listener calls
 * updatePlayback whenever scrolling settles; updatePlayback reads the visible position range,
 * takes the first playable AutoPlayHolder in it, stops the previous holder and starts the new one.
 * currentHolder is held weakly, and when no holder qualifies, the repository subscriber's session
 * is cleared. Nothing happens while the subscriber reports onScreenBlur, and an unset repository
 * throws IllegalStateException.
 */
package app

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.lang.ref.WeakReference

/**
 * Scroll Listener to handle auto play functionality.
 */
class AutoPlayController {

  @JvmField
  var currentHolder: WeakReference<AutoPlayHolder> = WeakReference(null)

  /**
   * Reused for staggered-grid position queries and allocated once, sized to the span count.
   */
  private var positions: IntArray? = null

  private val isNotScreenBlurred: Boolean
    get() = !((PlayerRepository.getInstance()?.subscriber
      ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method."))
      .onScreenBlur)

  @JvmField
  val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      super.onScrollStateChanged(recyclerView, newState)

      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        updatePlayback(recyclerView)
      }
    }
  }

  fun updatePlayback(recyclerView: RecyclerView) {

    if (isNotScreenBlurred) {
      val layoutManager: RecyclerView.LayoutManager = recyclerView.layoutManager ?: return

      var firstItemPosition = RecyclerView.NO_POSITION
      var lastItemPosition = RecyclerView.NO_POSITION

      when (layoutManager) {
        is LinearLayoutManager -> {
          firstItemPosition = layoutManager.findFirstVisibleItemPosition()
          lastItemPosition = layoutManager.findLastVisibleItemPosition()
        }

        is StaggeredGridLayoutManager -> {
          if (layoutManager.spanCount == 1) {
            if (positions == null) {
              positions = IntArray(layoutManager.spanCount)
            }
            // Only single-span grids are read; any other span count keeps both positions at
            // NO_POSITION, so the check below returns early.
            firstItemPosition = layoutManager.findFirstVisibleItemPositions(positions).firstOrNull() ?: RecyclerView.NO_POSITION
            lastItemPosition = layoutManager.findLastVisibleItemPositions(positions).firstOrNull() ?: RecyclerView.NO_POSITION
          }
        }
      }

      // Rejects unresolved ranges, e.g. NO_POSITION (-1) on both ends when the list is empty.
      if (firstItemPosition < 0 || lastItemPosition < 0 || lastItemPosition < firstItemPosition) return
      var satisfiedHolder: AutoPlayHolder? = null
      for (position in firstItemPosition..lastItemPosition) {
        val holder = recyclerView.findViewHolderForAdapterPosition(position)

        if (holder is AutoPlayHolder && holder.isPlayable) {
          satisfiedHolder = holder
          break
        }
      }

      if (currentHolder.get() != satisfiedHolder) {
        currentHolder.get()?.stop()
        currentHolder = WeakReference(satisfiedHolder)
        // The elvis branch runs when this chain yields null, as when no holder qualified, and
        // resets the subscriber's session and state.
        currentHolder.get()?.start() ?:
        (PlayerRepository.getInstance()?.subscriber
          ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")).apply {
          session = null
          sessionId = null
          resetState()
        }
      } else if (currentHolder.get() == satisfiedHolder) {
        // Same holder as before: it is restarted only if it reports being stopped, so a playing
        // holder is left alone.
        satisfiedHolder?.let { if (it.isStopped()) currentHolder.get()?.start() }
      }
    }
  }
}
