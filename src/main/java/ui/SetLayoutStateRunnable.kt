/*
 * When run, sets the holder's controller layout state to 3 unless it already is.
 */
package ui

class SetLayoutStateRunnable(private var holder: LayoutHolder) : Runnable {

    override fun run() {
        if (holder.controller.layoutState != 3) {
            holder.controller.setLayoutState(3)
        }
    }
}
