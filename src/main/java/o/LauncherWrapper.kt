/*
 * Adapts a launcher holder and a Compose State holding the contract to the ActivityResultLauncher
 * interface. The contract is read from the state on every access, so it follows the latest
 * composition. launch forwards to whatever launcher the holder has at call time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package o

import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.compose.runtime.State

class LauncherWrapper<I, O>: ActivityResultLauncher<I> {
    private val requestHolder:State<ActivityResultContract<I, O>>;
    private val ref:ActivityResultLauncherHolder<I>;

    constructor (ref:ActivityResultLauncherHolder<I>, requestHolder:State<out ActivityResultContract<I, O>>) {
        this.ref = ref;
        this.requestHolder = requestHolder as State<ActivityResultContract<I, O>>;
    }

    override val contract: ActivityResultContract<I, *> get() = requestHolder.value

    @Deprecated("Registration is automatically handled by rememberLauncherForActivityResult")
    override fun unregister() {
        throw UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult");
    }

    override fun launch(input:I, INSTANCE:ActivityOptionsCompat?) {
        // The holder's launcher is read at call time. If none is set yet, launch throws instead of
        // silently dropping the request.
        var helper:ActivityResultLauncher<I>? = this.ref.launcher;
        if (helper != null) {
            helper.launch(input, INSTANCE);
        } else {
            throw IllegalStateException("Launcher has not been initialized".toString());
        }
    }
}
