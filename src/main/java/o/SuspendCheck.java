/*
 * Compose Density that also offers a suspending call producing a Boolean through a continuation.
 */
package o;

import androidx.compose.ui.unit.Density;
import kotlin.coroutines.Continuation;

public interface SuspendCheck extends Density
{
    Object awaitBoolean(Continuation<? super Boolean> p0);
}
