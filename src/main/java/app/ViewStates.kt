/*
 * Exposes view-state lookup as a Java static method that delegates to ViewStateResolver.
 */
package app

import android.view.View

public object ViewStates {
    @JvmStatic
    public fun viewState(view: View): ViewState {
        return ViewStateResolver.resolve(view)
    }
}
