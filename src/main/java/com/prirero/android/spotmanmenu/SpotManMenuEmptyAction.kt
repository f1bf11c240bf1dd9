/*
 * Does nothing and returns at once, serving as an empty scroll block.
 */
package com.prirero.android.spotmanmenu

internal class SpotManMenuEmptyAction {
    suspend fun run() {
    }
}
