/*
 * Hosts one PropertyInspector at a time inside a bottom sheet that is otherwise this layout's only
 * child. showPropertyInspector swaps in an inspector, applies insets, tells listeners to prepare
 * and opens the sheet. The sheet's callback tells listeners when the inspector is displayed or
 * removed, and on hide calls clearInspector to release it. The bottom inset is fitSystemWindows'
 * value plus setBottomInset's, reapplied by updatePadding.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pspdfkit.ui.inspector.PropertyInspector;

import java.util.Iterator;

public class ViewEventInForegroundPeriod extends CoordinatorLayout implements InspectorContainer {
    /**
     * Extra inset from setBottomInset, added to systemBottomInset; clearInspector resets it to 0.
     */
    private int bottomInset;
    private boolean drawUnderBottomInset = false;
    /**
     * The inspector in the sheet, or null; showPropertyInspector and isShowing compare it by
     * identity.
     */
    PropertyInspector inspector;
    com.pspdfkit.internal.views.inspector.bottomsheet.a<PropertyInspector> bottomSheet;
    public final com.pspdfkit.internal.ve<InspectorContainer.Listener> listeners = new com.pspdfkit.internal.ve<>();
    private com.pspdfkit.internal.ce.d screenBlur;
    private int systemBottomInset;

    public ViewEventInForegroundPeriod(Context context) {
        super(context);
        initView(context, null, 0);
    }

    /**
     * The child-count check strips any touch-blocking view added by showPropertyInspector, leaving
     * only the sheet. The inspector's cancel listener is then detached and its reference dropped.
     */
    private void clearInspector() {
        if (this.screenBlur != null) {
            this.screenBlur.d();
        }
        com.pspdfkit.internal.ce.f(this);
        if (getChildCount() > 1 || getChildAt(0) != this.bottomSheet) {
            removeAllViews();
            addView(this.bottomSheet);
        }
        if (this.inspector != null) {
            this.inspector.effectTypeIsVoIP();
            this.inspector.setCancelListener(null);
            this.inspector = null;
        }
        this.bottomInset = 0;
    }

    private void initView(Context context, AttributeSet attributeSet, int i) {
        // -1 is MATCH_PARENT for both dimensions.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{android.R.attr.elevation}, i, 0);
        // Uses the elevation attribute if given, otherwise the pspdf__inspector_elevation
        // dimension; the TypedArray is recycled straight after.
        int dimensionPixelOffset = obtainStyledAttributes.getDimensionPixelOffset(0, context.getResources().getDimensionPixelOffset(com.pspdfkit.R.dimen.pspdf__inspector_elevation));
        obtainStyledAttributes.recycle();
        ElevationHelper.setElevation(this, dimensionPixelOffset);
        this.bottomSheet = new com.pspdfkit.internal.views.inspector.bottomsheet.a<>(getContext());
        final ViewEventInForegroundPeriod container = this;
        // The anonymous callback keeps the transition value from qb.a while shown and passes it to
        // qb.b on hide.
        this.bottomSheet.setCallback(new com.pspdfkit.internal.views.inspector.bottomsheet.a.a_2() {
            private com.pspdfkit.internal.ui.a.b transition;

            @Override
            public final void onShow(com.pspdfkit.internal.views.inspector.bottomsheet.a sheet) {
                if (container.inspector != null) {
                    Iterator it = container.listeners.iterator();
                    while (it.hasNext()) {
                        ((InspectorContainer.Listener) it.next()).onDisplayPropertyInspector(container.inspector);
                    }
                    this.transition = com.pspdfkit.internal.qb.a(container.getContext(), this.transition);
                }
                if (container.inspector != null) {
                    container.inspector.requestFocus();
                }
            }

            @Override
            public final void onHide(com.pspdfkit.internal.views.inspector.bottomsheet.a sheet) {
                if (container.inspector != null) {
                    Iterator it = container.listeners.iterator();
                    while (it.hasNext()) {
                        ((InspectorContainer.Listener) it.next()).onRemovePropertyInspector(container.inspector);
                    }
                    container.inspector.effectTypeIsVoIP();
                    if (this.transition != null) {
                        com.pspdfkit.internal.qb.b(container.getContext(), this.transition);
                        this.transition = null;
                    }
                }
                // Runs even when no inspector is set, so the child views are always back to the
                // sheet alone after a hide.
                container.clearInspector();
                com.pspdfkit.internal.ce.f(container);
            }
        });
        // 8 is GONE; the sheet stays hidden until an inspector is shown.
        this.bottomSheet.setVisibility(8);
        addView(this.bottomSheet);
    }

    /**
     * Does nothing without an inspector. The sheet and inspector both get systemBottomInset plus
     * bottomInset, and the inspector is relaid out only when that sum changes.
     */
    private void updatePadding() {
        if (this.inspector != null) {
            int i = 0;
            this.bottomSheet.setBottomInset(this.systemBottomInset + this.bottomInset);
            int inset = this.systemBottomInset + this.bottomInset;
            if (this.inspector.effectTypeIsVoIP != inset) {
                this.inspector.effectTypeIsVoIP = inset;
                this.inspector.requestLayout();
            }
            // Own bottom padding stays 0 when drawing under the inset. Otherwise it equals
            // systemBottomInset only when navigation is not hidden (flag 2 clear) and mg.a is at
            // least that inset. For example, inset 48 with mg.a 48 gives 48; with navigation
            // hidden, 0 >= 48 fails and gives 0.
            if (!this.drawUnderBottomInset) {
                Activity activity = com.pspdfkit.internal.qq.a(this);
                int navigationBarHeight = (activity.getWindow().getDecorView().getSystemUiVisibility() & 2) == 0 ? com.pspdfkit.internal.mg.a(activity) : 0;
                if (navigationBarHeight >= this.systemBottomInset) {
                    i = this.systemBottomInset;
                }
            }
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), i);
        }
    }

    @Override
    public final boolean showPropertyInspector(PropertyInspector propertyInspector, boolean animated) {
        // Showing the inspector already shown is a no-op that returns false.
        if (this.inspector != null && this.inspector == propertyInspector) {
            return false;
        }
        if (this.inspector != null) {
            com.pspdfkit.internal.ce.e(this);
            this.bottomSheet.a(false);
        }
        this.inspector = propertyInspector;
        this.inspector.setCancelListener(new DismissCancelListener(this));
        // When this flag is set, a transparent, silent full-size view with a BlockingTouchListener
        // goes in at index 0, beneath the sheet.
        if (propertyInspector.native_onBookmarkMouseUpEvent) {
            View view = new View(getContext());
            view.setOnTouchListener(new BlockingTouchListener(this));
            view.setBackgroundColor(0);
            view.setSoundEffectsEnabled(false);
            addView(view, 0, new FrameLayout.LayoutParams(-1, -1));
        }
        // Insets are applied before the content is set, and listeners are prepared before the
        // sheet opens.
        updatePadding();
        this.bottomSheet.setContentView(propertyInspector);
        this.screenBlur = com.pspdfkit.internal.ce.a(this, new InspectorBlurListener(this, propertyInspector));
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((InspectorContainer.Listener) it.next()).onPreparePropertyInspector(this.inspector);
        }
        com.pspdfkit.internal.views.inspector.bottomsheet.a<PropertyInspector> bottomSheet = this.bottomSheet;
        // Animates only when asked and screenBlur.b() is false.
        boolean z = animated && !this.screenBlur.b();
        bottomSheet.b(z);
        return true;
    }

    @Override
    public final void addListener(InspectorContainer.Listener listener) {
        this.listeners.a(listener);
    }

    @Override
    public final boolean isShowing(PropertyInspector propertyInspector) {
        // Checks the argument through ik.a before the identity comparison.
        com.pspdfkit.internal.ik.a(propertyInspector, "inspector");
        return this.inspector == propertyInspector;
    }

    @Override
    protected boolean fitSystemWindows(Rect rect) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
            marginLayoutParams.leftMargin = rect.left;
            marginLayoutParams.topMargin = rect.top;
            marginLayoutParams.rightMargin = rect.right;
            setLayoutParams(marginLayoutParams);
        }
        this.systemBottomInset = rect.bottom;
        updatePadding();
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the inspector when the view leaves its window.
        clearInspector();
    }

    @Override
    public void setBottomInset(int i) {
        if (this.bottomInset != i) {
            this.bottomInset = i;
            updatePadding();
        }
    }

    @Override
    public void setDrawUnderBottomInset(boolean z) {
        if (this.drawUnderBottomInset != z) {
            this.drawUnderBottomInset = z;
            updatePadding();
        }
    }

    @Override
    public void setFitsSystemWindows(boolean z) {
        // Always passes false to the superclass, ignoring the argument.
        super.setFitsSystemWindows(false);
    }

    @Override
    public final boolean hidePropertyInspector(boolean z) {
        // Returns false when nothing is shown; otherwise the sheet's hide leads to onHide and
        // clearInspector.
        if (this.inspector == null) {
            return false;
        }
        com.pspdfkit.internal.ce.e(this);
        this.bottomSheet.a(z);
        return true;
    }

    public ViewEventInForegroundPeriod(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet, 0);
    }

    public ViewEventInForegroundPeriod(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context, attributeSet, i);
    }
}
