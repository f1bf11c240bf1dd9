package com.prirero.android.cardblock.elements

import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.prirero.android.cardblock.elements.divider.DividerElementConfig
import com.prirero.android.cardblock.elements.text.TextElementConfig
import o.CardElementContent
import o.createCardElement

/** A card element that the card draws through the Compose form of its elements (o.createCardElement): a text or a divider. */
abstract class ComposeElementViewImpl<T> : CardElementImpl<T>() {
    @Transient
    private var view: ComposeView? = null

    override fun setupView(parentView: View) {
        setParent(parentView)
        val element = createCardElement(this, false)
        view = ComposeView(parentView.context).apply { setContent { CardElementContent(element) } }
    }

    override fun getView(): View = view!!
}

class TextElementViewImpl : ComposeElementViewImpl<TextElementConfig>()

class DividerElementViewImpl : ComposeElementViewImpl<DividerElementConfig>()
