package com.prirero.android.bottombar.data

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * One tab of the bottom bar, as the event's document lists it: its title, icon and actions, and the badge
 * count it shows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class BottomNavItem {
    var id: String? = null
    var title: String = ""
    var imgUrl: String? = null
    var actions: List<Map<String, Any>> = emptyList()
    var badge: Int = 0

    /** The tab's index in the bar, set when the bar's items are prepared. */
    @JsonIgnore
    var position: Int = 0

    @JsonIgnore
    private var reloadListener: OnBottomNavigationItemReload? = null

    /** Starts reporting this tab's badge to [listener]. */
    fun initBadge(listener: OnBottomNavigationItemReload) {
        reloadListener = listener
        updateBadgeFromDs()
    }

    /** Reports the badge count the document gives this tab. */
    fun updateBadgeFromDs() {
        reloadListener?.reloadBadge(position, badge, false)
    }

    fun unregisterItemReload() {
        reloadListener = null
    }

    /** Told when a tab's badge changes. */
    interface OnBottomNavigationItemReload {
        fun reloadBadge(position: Int, badgeCount: Int, isActive: Boolean)
    }
}
