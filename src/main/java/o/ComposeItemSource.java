/*
 * A measure scope that can compose content under a key and return the resulting measurables for
 * layout.
 */
package o;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface ComposeItemSource extends MeasureScope {
    List<Measurable> subcompose(Object key, Function2<? super Composer, ? super Integer, Unit> content);
}
