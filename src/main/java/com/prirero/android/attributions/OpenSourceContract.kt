/*
 * Splits the licences dialog into a view that only fills, shows and hides its list and detail
 * panes, and a presenter that receives the readiness, item-tap, close and back events.
 */
package com.prirero.android.attributions

import com.prirero.android.attributions.data.Component
import com.prirero.android.attributions.data.ComponentLicense

/** The open-source licences dialog: a list of the app's components, then one licence's text. */
interface OpenSourceContract {

    interface OpenSourceView {
        fun dismissView()
        fun initAdapter(componentLicenses: MutableList<ComponentLicense>)
        fun displayToolbarTitle(title: String)
        fun displayFossList()
        fun hideFossList()
        /**
         * Receives the licence text as HTML.
         */
        fun displayFossDetail(htmlContent: String)
        fun hideFossDetail()
    }

    interface OpenSourcePresenter {
        fun viewReady()
        fun fossItemClicked(clickedItem: Component)
        fun closeButtonClicked()
        fun backButtonClicked()
    }
}
