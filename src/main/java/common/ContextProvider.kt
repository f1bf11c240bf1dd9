package common

import android.content.Context

/** The application context, under the forms its callers use; app.ApplicationContextHolder holds it. */
class ContextProvider private constructor() {
    fun get(): Context = getContext()

    fun getContext(): Context =
        app.ApplicationContextHolder.get() ?: throw IllegalStateException("No application context yet")

    companion object {
        @JvmField
        val instance = ContextProvider()

        fun get(): Context = instance.getContext()

        fun getContext(): Context = instance.getContext()

        @JvmStatic
        fun context(): Context = instance.getContext()
    }
}
