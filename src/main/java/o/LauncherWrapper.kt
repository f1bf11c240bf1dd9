@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package o

import androidx.activity.compose.ActivityResultLauncherHolder as RememberedRef
import androidx.activity.result.ActivityResultLauncher as ResultLauncher
import androidx.activity.result.contract.ActivityResultContract as ActivityResultRequest
import androidx.core.app.ActivityOptionsCompat as LaunchOptions
import androidx.compose.runtime.State

class LauncherWrapper<I, O>: ResultLauncher<I> {
    private val requestHolder:State<ActivityResultRequest<I, O>>;
    private val ref:RememberedRef<I>;

    constructor (ref:RememberedRef<I>, requestHolder:State<out ActivityResultRequest<I, O>>) {
        this.ref = ref;
        this.requestHolder = requestHolder as State<ActivityResultRequest<I, O>>;
    }

    override val contract: ActivityResultRequest<I, *> get() = requestHolder.value

    @Deprecated("Registration is automatically handled by rememberLauncherForActivityResult")
    override fun unregister() {
        // Always throws, because registration is tied to rememberLauncherForActivityResult and is
        // never undone by hand.
        throw UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult");
    }

    override fun launch(input:I, INSTANCE:LaunchOptions?) {
        // The launcher is read from ref on each call, so one set after construction is still used.
        // Launching before it is set throws IllegalStateException.
        var helper:ResultLauncher<I>? = this.ref.launcher;
        if (helper != null) {
            helper.launch(input, INSTANCE);
        } else {
            throw IllegalStateException("Launcher has not been initialized".toString());
        }
    }
}
