/*
 * Builds the write-a-post block's content: the translated feed.post label drawn in the current
 * theme accent color.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.Themer
import o.ContentScope
import o.Text

internal fun WriteAPostBlockContent(fragment: HomeFeedComposeFragment): @Composable ContentScope.() -> Unit = {
    Text(
            text = fragment.trHelper.text("feed.post"),
            color = Color(Themer.getAccentColor()),
    )
}
