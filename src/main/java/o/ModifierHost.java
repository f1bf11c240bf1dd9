/*
 * Contract for an object that exposes an EffectModifier and an enabled state. It transforms a
 * packed long value through a CoordinateUtil function, and updates participants through a
 * suspending block.
 */
package o;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface ModifierHost {
    long applyTransform(long value, int source, Function1<? super CoordinateUtil, CoordinateUtil> transform);

    EffectModifier getModifier();

    boolean isEnabled();

    Object updateParticipants(long value, Function2<? super ParticipantIdFactory, ? super Continuation<? super ParticipantIdFactory>, ? extends Object> block, Continuation<? super Unit> continuation);
}
