/*
 * Persists the updated content UUIDs, then emits them on the updates flow.
 */
package com.prirero.android.contentupdates

internal suspend fun ContentUpdateManagerImpl.publishStartThreeUpdate(data: ContentUUIDs) {
    persistUpdatedContentUUIDs(data)
    _contentUpdatesFlow.emit(data)
}
