package o;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface ContentObserver {
    /**
     * The builder takes a Composer and an int and returns Unit.
     */
    void observeContent(Function2<? super Composer, ? super Integer, Unit> builder);
}
