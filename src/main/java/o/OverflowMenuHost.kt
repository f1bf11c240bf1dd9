/*
 * Adds menuState, showMenu and hideMenu on top of RecordConstructorHost.
 */
package o

interface OverflowMenuHost : RecordConstructorHost {
    val menuState: MenuState
    fun showMenu()
    fun hideMenu()
}
