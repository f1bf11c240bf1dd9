package o;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface ComposeItemSource extends MeasureScope {
    /**
     * Returns the measurables produced by composing content under the given key.
     */
    List<Measurable> subcompose(Object key, Function2<? super ComposeContext, ? super Integer, Unit> content);
}
