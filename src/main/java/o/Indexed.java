/*
 * Declares index, size, scale and density queries plus scroll actions that run inside a Compose
 * ScrollScope.
 */
package o;

import androidx.compose.foundation.gestures.ScrollScope;
import androidx.compose.ui.unit.Density;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface Indexed {
   int getFirstIndex();

   /**
    * Accepts a suspend block receiving a ScrollScope, in Kotlin's continuation-passing form.
    */
   Object collect(Function2<? super ScrollScope, ? super Continuation<? super Unit>, ? extends Object> block,
         Continuation<? super Unit> continuation);

   int getSecondIndex();

   int getCurrentIndex();

   Integer getIndexAt(int index);

   int getSize();

   float getScale(int index, int offset);

   Density getDensity();

   void apply(ScrollScope scope, int index, int offset);

   int getLimit();
}
