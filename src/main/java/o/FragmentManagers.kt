package o

import androidx.fragment.app.FragmentManager

/** Pops every entry of this manager's back stack. */
fun FragmentManager.clearEntireBackStack() {
    popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
}
