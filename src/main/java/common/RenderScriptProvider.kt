package common

import android.renderscript.RenderScript

/** The process's one RenderScript context for the lock screens' blurred backgrounds, made by the first screen. */
class RenderScriptProvider {
    var renderScript: RenderScript? = null

    companion object {
        @JvmStatic
        var instance: RenderScriptProvider? = null
    }
}
