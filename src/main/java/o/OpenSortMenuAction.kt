package o

import kotlin.jvm.internal.Lambda

class OpenSortMenuAction(
    private val isMenuOpen: fold<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {

    /**
     * Only opens the menu; the sort option actions set the sorting.
     */
    override fun invoke() {
        isMenuOpen.value = true
    }
}
