package com.prirero.android.spotmanmenu

import com.fasterxml.jackson.databind.JsonNode
import o.ColorDefaults
import o.ColorLocals
import o.ComposableLambdaHelper
import o.ComposeContext
import o.LocalProviders
import o.ProvidedLocal
import o.SpotManLocals

internal class MenuBodyLambda(
    private val node: JsonNode,
    private val fragment: SpotManMenuComposeFragment
) : Function2<ComposeContext, Int, Unit> {
    override operator fun invoke(composer: ComposeContext, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // ContentHeaderLambda reads the node back through contentLocal and casts it, so the node
        // must be provided here.
        val providedValues: Array<ProvidedLocal<*>> = arrayOf(
            ProvidedLocal(ColorLocals.colorLocal(), ColorDefaults.colors(), true),
            ProvidedLocal(SpotManLocals.contentLocal(), node, true)
        )
        val key = -1959549851
        LocalProviders.provide(providedValues, ComposableLambdaHelper.composableLambda(composer, key, MenuContentLambda(fragment)), composer, 56)
    }
}
