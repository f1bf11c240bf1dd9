/*
 * Provides view helpers for transitions. Alpha is scaled against a saved alpha kept in a view tag,
 * matrices are mapped between a view's own space and its root through the parent chain, and
 * setFrame and mViewFlags are reached through reflection. Each reflective member is fetched lazily
 * into a static field. A flag marks the lookup as tried even when it fails, so a missing member is
 * not searched for again.
 */
package o;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

class ViewTransitionUtils {

    private static java.lang.reflect.Method setFrameMethod;
    private static boolean setFrameMethodFetched;
    private static Field viewFlagsField;
    private static boolean viewFlagsFieldFetched;

    public void setTransitionAlpha(
        View view,
        float alpha
    ) {
        // With a saved alpha the given alpha scales it: a saved 0.8 and an alpha of 0.5 give 0.4.
        // Without one, the alpha is set as given.
        Float savedAlpha = (Float) view.getTag(androidx.transition.R.id.save_non_transition_alpha);
        if (savedAlpha != null) {
            view.setAlpha(savedAlpha.floatValue() * alpha);
        } else {
            view.setAlpha(alpha);
        }
    }

    public float getTransitionAlpha(
        View view
    ) {
        // Reverses setTransitionAlpha: a view alpha of 0.4 over a saved 0.8 returns 0.5.
        Float savedAlpha = (Float) view.getTag(androidx.transition.R.id.save_non_transition_alpha);
        if (savedAlpha != null) {
            return view.getAlpha() / savedAlpha.floatValue();
        } else {
            return view.getAlpha();
        }
    }

    public void saveNonTransitionAlpha(
        View view
    ) {
        // Only the first save is kept, so repeated calls do not overwrite the original alpha with
        // an already scaled one.
        if (view.getTag(androidx.transition.R.id.save_non_transition_alpha) == null) {
            view.setTag(androidx.transition.R.id.save_non_transition_alpha, Float.valueOf(view.getAlpha()));
        }
    }

    public void clearNonTransitionAlpha(
        View view
    ) {
        // The saved alpha is dropped only while the view is visible; for a hidden view the tag
        // stays.
        if (view.getVisibility() == View.VISIBLE) {
            view.setTag(androidx.transition.R.id.save_non_transition_alpha, null);
        }
    }

    public void transformMatrixToGlobal(
        View view,
        Matrix matrix
    ) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            // Ancestors are handled first through recursion. Each level then pre-applies its
            // parent's negative scroll, its own left and top offset and its own matrix, so points
            // are mapped from the child outward to the root.
            transformMatrixToGlobal(parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        Matrix viewMatrix = view.getMatrix();
        if (!viewMatrix.isIdentity()) {
            matrix.preConcat(viewMatrix);
        }
    }

    public void transformMatrixToLocal(
        View view,
        Matrix matrix
    ) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            // Mirrors transformMatrixToGlobal with post-operations and the inverse of each view
            // matrix. A view matrix that cannot be inverted is left out.
            transformMatrixToLocal(parentView, matrix);
            matrix.postTranslate(parentView.getScrollX(), parentView.getScrollY());
        }
        matrix.postTranslate(-view.getLeft(), -view.getTop());
        Matrix viewMatrix = view.getMatrix();
        if (!viewMatrix.isIdentity()) {
            Matrix inverted = new Matrix();
            if (viewMatrix.invert(inverted)) {
                matrix.postConcat(inverted);
            }
        }
    }

    public void setLeftTopRightBottom(
        View view,
        int left,
        int top,
        int right,
        int bottom
    ) {
        // If setFrame was not found, the call does nothing. An IllegalAccessException is ignored.
        resolveSetFrame();
        if (setFrameMethod != null) {
            try {
                setFrameMethod.invoke(view, new Object[] {
                    Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)
                });
                return;
            }
            catch (IllegalAccessException illegalaccessexception)
            {
                return;
            }
            catch (InvocationTargetException invocationtargetexception)
            {
                // An exception thrown inside setFrame is rethrown with that inner exception as the
                // RuntimeException's cause.
                throw new RuntimeException(invocationtargetexception.getCause());
            }
        } else {
            return;
        }
    }
    public void setTransitionVisibility(
            View view,
            int visibility
    )
    {
        // Looks up the hidden mViewFlags field once.
        if (!viewFlagsFieldFetched)
        {
            try
            {
                ViewTransitionUtils.viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            }
            catch (NoSuchFieldException nosuchfieldexception) { }
            viewFlagsFieldFetched = true;
        }
        // If mViewFlags could not be found, visibility is left unchanged.
        if (viewFlagsField == null) {
            return;
        }
        try
        {
            // Writes the visibility bits straight into the view's flags.
            int flags = viewFlagsField.getInt(view);
            // The mask 0xfffffff3 clears the bits worth 4 and 8 before OR-ing in the new value.
            // VISIBLE (0), INVISIBLE (4) and GONE (8) all fit within those bits.
            viewFlagsField.setInt(view, visibility | flags & 0xfffffff3);
        }
        catch (IllegalAccessException illegalaccessexception) { }
    }


    // Looks up the hidden View.setFrame method once.
    private void resolveSetFrame()
    {
        if (!setFrameMethodFetched)
        {
            try
            {
                ViewTransitionUtils.setFrameMethod = android.view.View.class.getDeclaredMethod("setFrame", new Class[] {
                    Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE
                });
                setFrameMethod.setAccessible(true);
            }
            catch (NoSuchMethodException nosuchmethodexception) { }
            setFrameMethodFetched = true;
        }
    }


}
