/*
 * Extends Measurable with access to a delegate, measurer, scope and alignment lines, a replaceable
 * measure block, and hooks to request remeasurement, invalidate, and react once lookahead
 * measurement is done.
 */
package app;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface LookaheadMeasurable extends Measurable {

    boolean hasPendingMeasure();

    LookaheadMeasurable getDelegate();

    BaseMeasurer getMeasurer();

    LookaheadScope getScope();

    void setMeasureBlock(Function1<? super LookaheadMeasurable, Unit> measureBlock);

    void requestRemeasure();

    void invalidate();

    Map<AlignmentLine, Integer> getAlignmentLines();

    void onLookaheadMeasured();
}
