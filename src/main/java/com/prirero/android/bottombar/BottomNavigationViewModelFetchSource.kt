/*
 * Turns raw maps into bottom-bar items, dropping maps that loadItem rejects; when the result
 * differs from the repository's items, it resets view state, stores the items in view and
 * repository, reloads the menu and reconciles any pending selection.
 */
package com.prirero.android.bottombar

import o.BottomNavLoader

internal suspend fun BottomNavigationViewModel.fetchSource(source: List<Map<String, Any>>) {
    val items = BottomNavLoader.normalizeItems(source.mapNotNull { BottomNavLoader.loadItem(it) })
    // Nothing to do when the loaded items match what is already shown.
    if (items == repository.currentItems()) return

    viewState.reset(null)
    setBottomBarItems(items)
    repository.setBottomBarItems(items)

    reloadMenu()

    val pending = pendingSelection ?: return
    val hasKnownTitle = items.any { it.title == pending.title }
    if (hasKnownTitle) {
        // Reselect by title only if the pending index now holds a different title.
        if (items.getOrNull(pending.index)?.title != pending.title) {
            updater.selectTitle(pending.title)
        }
        scheduleUpdate()
    } else {
        updater.retryUpdate(true)
        scheduleUpdate()
    }
}
