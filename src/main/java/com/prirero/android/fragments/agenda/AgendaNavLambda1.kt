/*
 * Draws a 28dp-high, full-width banner row with its content centered. It is typed as an
 * AnimatedVisibilityScope extension so it can be passed directly as AnimatedVisibility content.
 * AgendaUpdatedBannerContent uses it this way through
 * ComposableSingletonsAgendaNavFragment.`lambda-1`.
 */
package com.prirero.android.fragments.agenda

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.R

/**
 * Banner row telling the user that the agenda has new content: a check icon followed by the translated text.
 */
internal val AgendaNavLambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
    val modifier = Modifier.height(28.dp).background(Color(0xFF2DD268)).fillMaxWidth()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description, so accessibility services skip it. The white tint
        // makes it match the text color.
        Icon(
            painter = painterResource(R.drawable.check),
            contentDescription = null,
            tint = Color.White
        )
        // The text is looked up by a string key on LocalResources.current rather than through an
        // R.string id.
        val resources = LocalResources.current
        // Start padding is zero, so the text sits right after the icon; only the end side gets
        // 16dp.
        Text(
            text = resources.getString("agenda_nav.new_content"),
            modifier = Modifier.padding(start = 0.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
