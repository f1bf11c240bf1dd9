package core

import o.MainApplication

/** The scheme of the app's own links, as the application sets it. */
object SchemeConfig {
    fun scheme(): String = MainApplication.instance.urlScheme()
}
