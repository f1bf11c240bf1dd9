package o

import shared.ActivationPageContract

/** The list of activation pages: one button a page. */
interface ActivationListContract {

    interface View : ActivationPageContract.ActivationPageView {
        fun addButton(label: String?, activationType: String, activationPageIndex: Int)
    }

    interface Presenter {
        fun populateView()
        fun onActivationSelected(identifier: String, activationId: Int)
    }
}
