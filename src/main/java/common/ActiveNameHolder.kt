/*
 * Process-wide holder of one nullable current name and an atomic flag; clearCurrentName clears the
 * name only when the caller's name matches it.
 */
package common

import java.util.concurrent.atomic.AtomicBoolean

object ActiveNameHolder {

    var name: String? = null
        private set

    val isFlagSet: Boolean
        get() = flag.get()

    private val flag = AtomicBoolean(false)

    fun setFlag(flag: Boolean) {
        ActiveNameHolder.flag.set(flag)
    }

    fun setCurrentName(name: String) {
        this.name = name
    }

    fun clearCurrentName(name: String) {
        if (this.name != name) return
        this.name = null
    }
}
