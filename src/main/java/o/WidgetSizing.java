/*
 * Size specification for one dimension of a ConstraintLayout widget. kind selects the behaviour:
 * the WRAP_CONTENT or MATCH_PARENT sentinel, or null for a fixed size taken from value. The
 * factories fill these fields, then apply copies margin, maximum and behaviour onto a
 * ConstraintWidget for either orientation. apply matches kinds by identity, so only the exact
 * sentinel objects are recognised.
 */
package o;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

public final class WidgetSizing {
    /**
     * Any non-null kind other than the two sentinels matches no branch in apply and leaves the
     * widget's dimension behaviour unchanged.
     */
    public static final Object WRAP_CONTENT = new Object();
    private static Object MATCH_PARENT = new Object();
    // Marker passed to the constructor by the factories; replaced by the requested kind
    private static Object intMarker = new Object();
    public int margin;
    int value;
    private final int sizeSpec;
    /**
     * Integer.MAX_VALUE means no limit. apply writes a maximum only when it is below this.
     */
    private int maxSize;
    private float ratio;
    private String label;
    private Object kind;
    private boolean enabled;


    /**
     * A null kind is what apply treats as FIXED; for example, fixed(48) makes apply set FIXED and
     * hand 48 to the widget.
     */
    public static WidgetSizing fixed(int value) {
        WidgetSizing widgetSizing = new WidgetSizing(intMarker);
        widgetSizing.kind = null;
        widgetSizing.value = value;
        return widgetSizing;
    }

    /**
     * An Integer kind becomes a fixed size, so from(5) acts like fixed(5). Other kinds are kept as
     * given, and from(null) ends as FIXED with value 0.
     */
    public static WidgetSizing from(Object kind) {
        WidgetSizing widgetSizing = new WidgetSizing(intMarker);
        widgetSizing.kind = kind;

        // An Integer stands for a fixed size
        if (kind instanceof Integer) {
            Integer i = (Integer) kind;
            widgetSizing.value = i;
            widgetSizing.kind = null;
        }

        return widgetSizing;
    }

    public static WidgetSizing wrapContent() {
        return new WidgetSizing(WRAP_CONTENT);
    }

    /**
     * Defaults to WRAP_CONTENT with no margin and no maximum.
     */
    private WidgetSizing() {
        this.sizeSpec = -2;
        this.margin = 0;
        this.maxSize = Integer.MAX_VALUE;
        this.ratio = 1.0f;
        this.value = 0;
        this.label = null;
        this.kind = WRAP_CONTENT;
        this.enabled = false;
    }

    private WidgetSizing(Object kind) {
        this.sizeSpec = -2;
        this.margin = 0;
        this.maxSize = Integer.MAX_VALUE;
        this.ratio = 1.0f;
        this.value = 0;
        this.label = null;
        this.enabled = false;
        this.kind = kind;
    }


    /**
     * Orientation 0 configures the horizontal side at index 0. Any other value configures the
     * vertical side at index 1, using the vertical counterparts of the margin and size calls.
     */
    public final void apply(ConstraintWidget constraintWidgetBase, int orientation) {
        if (orientation == 0) {
            int horizontalMargin = this.margin;
            // A margin of zero or less is skipped, leaving the widget's existing margin as it is.
            if (horizontalMargin > 0) {
                constraintWidgetBase.OverwritingInputMerger(horizontalMargin);
            }
            int horizontalMax = this.maxSize;
            if (horizontalMax < Integer.MAX_VALUE) {
                constraintWidgetBase.J[0] = horizontalMax;
            }
            Object horizontalKind = this.kind;
            if (horizontalKind == WRAP_CONTENT) {
                constraintWidgetBase.C[0] = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
            } else if (horizontalKind == MATCH_PARENT) {
                constraintWidgetBase.C[0] = ConstraintWidget.DimensionBehaviour.MATCH_PARENT;
            } else if (horizontalKind == null) {
                constraintWidgetBase.C[0] = ConstraintWidget.DimensionBehaviour.FIXED;
                constraintWidgetBase.onScreenBlur(this.value);
            }
            // Returning here keeps the horizontal case from also running the vertical steps below.
            return;
        }
        int verticalMargin = this.margin;
        if (verticalMargin > 0) {
            constraintWidgetBase.toViewConnectivity(verticalMargin);
        }
        int verticalMax = this.maxSize;
        if (verticalMax < Integer.MAX_VALUE) {
            constraintWidgetBase.J[1] = verticalMax;
        }
        Object verticalKind = this.kind;
        if (verticalKind == WRAP_CONTENT) {
            constraintWidgetBase.C[1] = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        } else if (verticalKind == MATCH_PARENT) {
            constraintWidgetBase.C[1] = ConstraintWidget.DimensionBehaviour.MATCH_PARENT;
        } else if (verticalKind == null) {
            constraintWidgetBase.C[1] = ConstraintWidget.DimensionBehaviour.FIXED;
            constraintWidgetBase.BuiltInFictitiousFunctionClassFactory(this.value);
        }
    }
}
