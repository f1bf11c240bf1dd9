package com.prirero.android.spotmanmenu

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import o.AnimatableValue
import o.ComposableLambdaHelper
import o.ComposeContext
import o.ContentHost
import o.ContentState
import o.SpotManLocals

internal class ContentHeaderLambda(private val fragment: SpotManMenuComposeFragment) : Function2<ComposeContext, Int, Unit> {
    override operator fun invoke(composer: ComposeContext, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val contentState: ContentState = ContentHost.rememberContentState(composer)
        val partial: ContentState = contentState
        // The cast needs MenuBodyLambda to have provided a JsonNode under contentLocal.
        val value: Int = Themer.getValue("content_view", composer.consume(SpotManLocals.contentLocal()) as JsonNode, ContrastModeColor.Background4)
        // The themed ARGB value is stored in the upper 32 bits of the packed color
        val color: Long = AnimatableValue.colorOf(value.toULong() shl 32)
        // The same contentState goes to the host and to MenuNavigationLambda, so both share one
        // state.
        ContentHost.Content(null, partial, null, null, ComposableLambdaHelper.composableLambda(composer, -1974618400, ContentTopBarBody(fragment)), null, 0, false, null, false, null, 0f, 0L, 0L, 0L, color, 0L, ComposableLambdaHelper.composableLambda(composer, 1443165627, MenuNavigationLambda(fragment, contentState)), composer, 24576, 12582912, 98285)
    }
}
