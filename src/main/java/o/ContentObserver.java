package o;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface ContentObserver {
    /**
     * The builder takes a ContentComposer and an int and returns Unit.
     */
    void observeContent(Function2<? super ContentComposer, ? super Integer, Unit> builder);
}
