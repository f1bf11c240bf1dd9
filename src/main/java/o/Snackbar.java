/*
 * Material bottom bar whose factory finds a host container for any view, inflates a content layout
 * chosen by the theme, sets the message text and passes the duration argument on. The duration it
 * reports can be lengthened by accessibility settings on API 29 and later, except for the
 * indefinite value. A nested layout re-measures full-width children so that they fit inside its
 * horizontal padding.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class Snackbar extends BaseTransientBottomBar<Snackbar> {
    /**
     * Indexes 0 and 1 are read in make to decide which content layout to inflate.
     */
    private static final int[] SNACKBAR_STYLE_ATTRS = {com.google.android.material.R.attr.snackbarButtonStyle, com.google.android.material.R.attr.snackbarTextViewStyle};

    private final AccessibilityManager accessibilityManager;
    private boolean hasAction;

    /**
     * Private, so instances are created only through make, which supplies a matching container,
     * content view and callback.
     */
    private Snackbar(Context context, ViewGroup viewGroup, View view, ContentCallback callback) {
        super(context, viewGroup, view, callback);
        // Kept so that the duration query can ask for an accessibility-adjusted timeout.
        this.accessibilityManager = (AccessibilityManager) viewGroup.getContext().getSystemService("accessibility");
    }


    @Override // com.google.android.material.snackbar.BaseTransientBottomBar
    public final void BuiltInFictitiousFunctionClassFactory() {
        super.BuiltInFictitiousFunctionClassFactory();
    }

    @Override // com.google.android.material.snackbar.BaseTransientBottomBar
    public final void ProtoBufTypeBuilder() {
        super.ProtoBufTypeBuilder();
    }

    /**
     * Indefinite (-2) bypasses the adjustment. On API 29 and later the accessibility manager can
     * return a longer timeout than the base duration, and on earlier versions the base duration is
     * used unchanged.
     */
    @Override // com.google.android.material.snackbar.BaseTransientBottomBar
    public final int effectTypeIsVoIP() {
        int duration = super.effectTypeIsVoIP();
        if (duration == -2) {
            return -2;
        }
        return Build.VERSION.SDK_INT >= 29 ? this.accessibilityManager.getRecommendedTimeoutMillis(duration, 3) : duration;
    }

    public static Snackbar make(View view, CharSequence charSequence, int i) {
        // Walks up the hierarchy to a CoordinatorLayout or the content FrameLayout, else the outermost FrameLayout.
        ViewGroup viewGroup = null;
        do {
            if (view instanceof CoordinatorLayout) {
                viewGroup = (ViewGroup) view;
                break;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == 16908290) {
                    viewGroup = (ViewGroup) view;
                    break;
                }
                viewGroup = (ViewGroup) view;
            }
            if (view != null) {
                ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);
        // Reached when the starting view was null or no FrameLayout or CoordinatorLayout was found
        // among its ancestors.
        if (viewGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = viewGroup.getContext();
        LayoutInflater from = LayoutInflater.from(context);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(SNACKBAR_STYLE_ATTRS);
        // A missing attribute yields -1, and a single missing attribute is enough to select the
        // older design layout.
        int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, -1);
        obtainStyledAttributes.recycle();
        // Inflated with the container as parent only to get correct layout params; it is not
        // attached here.
        SnackbarContentView snackbarContentView = (SnackbarContentView) from.inflate((resourceId == -1 || resourceId2 == -1) ? com.google.android.material.R.layout.design_layout_snackbar_include : com.google.android.material.R.layout.mtrl_layout_snackbar_include, viewGroup, false);
        // The content view is passed as both the displayed view and the content callback.
        Snackbar kit = new Snackbar(context, viewGroup, snackbarContentView, snackbarContentView);
        ((SnackbarContentView) kit.accessconstructMessage.getChildAt(0)).messageView.setText(charSequence);
        // The third argument of make is passed on unchanged to the superclass.
        kit.ProtoBufTypeBuilder(i);
        return kit;
    }

    public static final class SnackbarLayout extends BaseTransientBottomBar.setIconSize {
        public SnackbarLayout(Context context) {
            super(context);
        }

        public SnackbarLayout(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        /**
         * After the normal measure, every match_parent child (width -1) is re-measured in exact
         * mode to the parent's width minus its horizontal padding, and keeps its current height.
         * For example, a width of 400 with 16 padding on each side gives 368.
         */
        @Override // android.view.View
        protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int childCount = getChildCount();
            int measuredWidth = getMeasuredWidth();
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                if (childAt.getLayoutParams().width == -1) {
                    childAt.measure(View.MeasureSpec.makeMeasureSpec(measuredWidth - paddingLeft - paddingRight, 1073741824), View.MeasureSpec.makeMeasureSpec(childAt.getMeasuredHeight(), 1073741824));
                }
            }
        }
    }
}
