/*
 * Adds one navigation bar action to a menu once its remote icon has loaded, tints the icon, and
 * passes clicks back to the owning NavFrg.
 */
package com.prirero.android.fragments.utils

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.MenuItem
import com.prirero.android.models.actions.NavigationBarAction
import o.ImageLoader

internal class NavMenuIconLoader(private val menu: Menu, private val order: Int, private val action: NavigationBarAction, private val tint: ColorStateList, private val frg: NavFrg<*>) : ImageLoader.ImageCallback() {

    override fun onLoadingComplete(loadedImage: Drawable) {
        val item = menu.add(0, 0, order, action.title)
        item.iconTintList = tint
        item.icon = loadedImage
        // A null title falls back to the action's path, so the item is not left untitled.
        if (action.title == null) {
            item.title = action.path
        } else {
            item.title = action.title
        }
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        item.setOnMenuItemClickListener {
            frg.handleNavigationAction(action)
            true
        }
    }
}
