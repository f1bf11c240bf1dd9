package com.prirero.android.fragments

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.TextBlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import common.BlocksListNavView
import common.ThemedIconsUtil

class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, BlocksListNavView>(), EndlessScroll {

    private var blocks = listOf<BlockInfo<*, *>>()

    private var isNewContent: Boolean = false

    private fun onNewItemsAvailable(actionLabel: String) {
        navView?.getViews()?.textView?.apply {
            text = actionLabel
            toggleLoadNewVisibility(true)
            setOnClickListener {
                // Set only by a tap on the new-items label, before the page refreshes.
                isNewContent = true
                // The listener is cleared before refreshing, so a second tap while the refresh
                // runs cannot start another one.
                setOnClickListener(null)
                refreshPage()
            }
        }
    }

    private fun toggleLoadNewVisibility(visibility: Boolean) {
        navView?.getViews()?.textView?.apply {
            // Returning when the view is already in the requested state keeps the start values
            // below from resetting it and restarting the animation.
            if (this.visibility == View.VISIBLE && visibility) return
            if (this.visibility == View.GONE && !visibility) return

            // The start values are set before animating, so showing grows from half size and
            // transparent to full size at 0.95 alpha, and hiding runs the reverse.
            alpha = if (visibility) 0.0f else 0.95f
            scaleX = if (visibility) 0.5f else 1.0f
            scaleY = if (visibility) 0.5f else 1.0f
            this.animate()
                .alpha(if (visibility) 0.95f else 0.0f)
                .scaleX(if (visibility) 1.0f else 0.5f)
                .scaleY(if (visibility) 1.0f else 0.5f)
                .setListener(
                    ScreenBlurListener(visibility, this)

                )
                .setDuration(300)
                .start()
        }
    }

    /**
     * Returns the index of the first block whose id matches, ignoring case, or -1 if none does or
     * the list is empty. A null list throws.
     */
    private fun findInCollection(target: String, collection: List<BlockInfo<*, *>>?): Int {
        (0 until collection!!.size)
            .forEach {
                if (collection[it].id.equals(target, true))
                    return it
            }

        // Not Found!
        return -1
    }

    /**
     * True only when the list holds exactly one placeholder block: a single text block for the
     * first matching nav doc id, or a single block with id "no_notifications" for the second. Any
     * other id, an empty list or several blocks give false.
     */
    private fun isEmptyBlocks(blocks: List<BlockInfo<*, *>>): Boolean {
        // navDoc ids are stored encoded; getDecrypted writes the decoded id into the given array
        return when (navDoc.id) {
            run {
                val decrypted = arrayOfNulls<Any>(1)
                getDecrypted(11 - TextUtils.lastIndexOf("", '0', 0), intArrayOf(497647095, 998537892, 1575828857, -1507478395, 1103009677, -959679237), decrypted)
                (decrypted[0] as String).intern()
            } -> blocks.size == 1 && blocks.all { it is TextBlockInfo }
            run {
                val decrypted = arrayOfNulls<Any>(1)
                getDecrypted(17 - (Process.myPid() shr 22), intArrayOf(497647095, 998537892, 295337810, 1619310217, -1289195486, -1600672646, -717941643, -28899159, 261420794, 821510911), decrypted)
                (decrypted[0] as String).intern()
            } -> blocks.size == 1 && blocks.firstOrNull()?.id == "no_notifications"

            else -> false
        }
    }

    private fun hideEmptyState() {
        navView.hideNoData()
    }

    private fun showEmptyState(blocks: List<BlockInfo<*, *>>) {
        // Only the four listed nav doc ids get an empty state. Any other id leaves the view
        // unchanged.
        when (navDoc.id) {
            in listOf(
                run {
                    val decrypted = arrayOfNulls<Any>(1)
                    getDecrypted(12 - (ViewConfiguration.getKeyRepeatTimeout() shr 16), intArrayOf(497647095, 998537892, 1575828857, -1507478395, 1103009677, -959679237), decrypted)
                    (decrypted[0] as String).intern()
                },
                run {
                    val decrypted = arrayOfNulls<Any>(1)
                    getDecrypted(18 - (ViewConfiguration.getKeyRepeatDelay() shr 16), intArrayOf(497647095, 998537892, -107058997, 1134072423, -1217044459, -396852098, -783333955, 90493855, -1252517893, 1801520443), decrypted)
                    (decrypted[0] as String).intern()
                },
                run {
                    val decrypted = arrayOfNulls<Any>(1)
                    getDecrypted((ViewConfiguration.getPressedStateDuration() shr 16) + 17, intArrayOf(497647095, 998537892, 295337810, 1619310217, -1289195486, -1600672646, -717941643, -28899159, 261420794, 821510911), decrypted)
                    (decrypted[0] as String).intern()
                },
                run {
                    val decrypted = arrayOfNulls<Any>(1)
                    getDecrypted((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 9, intArrayOf(497647095, 998537892, -292133146, 913853066, 261420794, 821510911), decrypted)
                    (decrypted[0] as String).intern()
                }
            ) -> {
                val emptyStateDrawable = getEmptyStateDrawable()
                val emptyStateTitle = getEmptyStateTitle()
                val emptyStateDescription = getEmptyStateDescription(blocks)
                val emptyStateButtonTitle = getEmptyStateButtonTitle()
                // A null button title passes null for both the label and its second value.
                navView.showNoData(emptyStateDrawable, emptyStateTitle, emptyStateDescription, emptyStateButtonTitle?.first, emptyStateButtonTitle?.second)
            }
        }
    }

    private fun getEmptyStateDrawable(): Drawable? {
        // Only a Dark target contrast picks the dark icon. Any other appearance uses the light
        // one.
        val isDark = ThemedIconsUtil.getAppearance().targetContrast == ContrastModeHelper.Appearance.Dark
        // Null when no id matches or the fragment has no context.
        return when (navDoc.id) {
            run {
                val decrypted = arrayOfNulls<Any>(1)
                getDecrypted(17 - KeyEvent.keyCodeFromString(""), intArrayOf(497647095, 998537892, 295337810, 1619310217, -1289195486, -1600672646, -717941643, -28899159, 261420794, 821510911), decrypted)
                (decrypted[0] as String).intern()
            } -> context?.getDrawable(if (isDark) R.drawable.ic_no_notifications_dark else R.drawable.ic_no_notifications)
            run {
                val decrypted = arrayOfNulls<Any>(1)
                getDecrypted(12 - Color.blue(0), intArrayOf(497647095, 998537892, 1575828857, -1507478395, 1103009677, -959679237), decrypted)
                (decrypted[0] as String).intern()
            } -> context?.getDrawable(if (isDark) R.drawable.ic_no_meetings_dark else R.drawable.ic_empty_meetings)
            run {
                val decrypted = arrayOfNulls<Any>(1)
                getDecrypted(KeyEvent.getModifierMetaStateMask().toByte() + 19, intArrayOf(497647095, 998537892, -107058997, 1134072423, -1217044459, -396852098, -783333955, 90493855, -1252517893, 1801520443), decrypted)
                (decrypted[0] as String).intern()
            } -> context?.getDrawable(if (isDark) R.drawable.ic_no_contacts_dark else R.drawable.ic_empty_contacts)
            run {
                val decrypted = arrayOfNulls<Any>(1)
                getDecrypted(9 - KeyEvent.keyCodeFromString(""), intArrayOf(497647095, 998537892, -292133146, 913853066, 261420794, 821510911), decrypted)
                (decrypted[0] as String).intern()
            } -> context?.getDrawable(if (isDark) R.drawable.ic_no_leads_dark else R.drawable.ic_no_leads_light)
            else -> null
        }
    }
}
