/*
 * Abstract base for fragment transitions: subclasses implement the transition operations over
 * untyped transition objects, and this class supplies shared view helpers. calculateScreenRect
 * converts a view's bounds to screen coordinates through every ancestor. captureTransitionNames
 * and mapSharedElements move transition names between views, and mapSharedElements restores them
 * just before the next draw. collectTransitioningViews gathers named views from a hierarchy into a
 * list. The default runAfterTransition runs its callback at once.
 */
package o;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class TransitionHelper {
    /**
     * If the view is not laid out, screenRect is left unchanged. Example with identity matrices: a
     * view at left 10 inside a parent scrolled by 4 and placed at left 20 gives x = 10 - 4 + 20 =
     * 26, plus the root's screen x.
     */
    protected void calculateScreenRect(View view, Rect screenRect) {
        if (!ViewUtils.isLaidOut(view)) {
            return;
        }

        RectF bounds = new RectF();
        bounds.set(0, 0, view.getWidth(), view.getHeight());
        view.getMatrix().mapRect(bounds);
        // The view's matrix works relative to its own top-left, so its position is added only
        // after mapping.
        bounds.offset(view.getLeft(), view.getTop());
        ViewParent parent = view.getParent();

        while (parent instanceof View) {
            View parentView = (View) parent;
            // Scroll is subtracted before the parent's matrix, matching how the parent shifts its
            // children when drawing.
            bounds.offset(-parentView.getScrollX(), -parentView.getScrollY());
            parentView.getMatrix().mapRect(bounds);
            bounds.offset(parentView.getLeft(), parentView.getTop());
            parent = parentView.getParent();
        }

        int[] location = new int[2];
        view.getRootView().getLocationOnScreen(location);
        // The walk ends in root coordinates, and the root's screen location turns them into screen
        // coordinates.
        bounds.offset(location[0], location[1]);

        screenRect.set(Math.round(bounds.left), Math.round(bounds.top),
                Math.round(bounds.right), Math.round(bounds.bottom));
    }

    /**
     * Names come back in the same index order as views, and each view's name is cleared, so
     * callers can restore by index.
     */
    ArrayList<String> captureTransitionNames(ArrayList<View> views) {
        ArrayList<String> transitionNames = new ArrayList<String>();
        for (int i = 0, size = views.size(); i < size; i++) {
            View view = views.get(i);
            transitionNames.add(ViewUtils.getTransitionName(view));
            ViewUtils.setTransitionName(view, null);
        }

        return transitionNames;
    }

    /**
     * For each of the first sharedElements.size() views that has a name, the name is cleared and
     * given to the shared element whose exiting name equals nameOverrides' value for it. views and
     * exitingNames need at least that many entries, and every non-null name must be a key in
     * nameOverrides.
     */
    void mapSharedElements(View decorView, ArrayList<View> views,
                           ArrayList<View> sharedElements, ArrayList<String> exitingNames,
                           final Map<String, String> nameOverrides) {

        final int count = sharedElements.size();
        // This keeps the original names, including nulls, so the pre-draw pass can restore each
        // view exactly.
        final ArrayList<String> names = new ArrayList<String>();
        // Map shared elements
        for (int i = 0; i < count; i++) {
            View view = views.get(i);
            String transitionName = ViewUtils.getTransitionName(view);
            names.add(transitionName);
            if (transitionName != null) {
                ViewUtils.setTransitionName(view, null);
                String targetValue = nameOverrides.get(transitionName);

                for (int j = 0; j < count; j++) {
                    if (targetValue.equals(exitingNames.get(j))) {
                        ViewUtils.setTransitionName(sharedElements.get(j), transitionName);
                        // Only the first matching exiting name receives the transition name.
                        break;
                    }
                }
            }
        }

        // The swap lasts only until the next pre-draw, when both lists get back their original
        // names.
        AccessibilityWindowInfo.runOnPreDraw(decorView, new Runnable() {
            @Override
            public void run() {
                // Set the transition names back to their original values
                for (int i = 0; i < count; i++) {
                    ViewUtils.setTransitionName(sharedElements.get(i),
                            exitingNames.get(i));
                    ViewUtils.setTransitionName(views.get(i), names.get(i));
                }
            }
        });
    }

    public abstract boolean isTransitionSupported(Object transition);

    public abstract Object cloneTransition(Object transition);

    public abstract Object wrapTransition(Object transition);

    public abstract void addTargets(Object transition, View decorView,
                                    ArrayList<View> sharedElements);

    public abstract void replaceTargets(Object transition, ArrayList<View> hiddenViews,
                                        ArrayList<View> mEnteringViews);

    public abstract Object mergeTransitions(Object enterTransition,
                                            Object sharedElementTransition, Object exitTransition);

    public abstract void setSharedElementTransitions(Object enterTransition,
                                                     Object mSharedElementTransition, ArrayList<View> sharedElementsIn,
                                                     Object transition, ArrayList<View> sharedElementsOut,
                                                     Object mExitTransition, ArrayList<View> hiddenViews);

    public abstract void setEpicenterRect(Object transition, Rect epicenterRect);

    public abstract void removeTargets(Object transition, View decorView,
                                       ArrayList<View> hiddenViews);

    public abstract void removeTargetView(Object transition, View view);

    public abstract Object chainTransitions(Object transitionSet, Object transition,
                                            Object dummySet);

    public abstract void beginDelayedTransition(ViewGroup rootView, Object transition);

    public abstract void addTargetView(Object transition, View view);

    public abstract void excludeTargets(Object sharedElementTransition,
                                        ArrayList<View> sharedElements);

    /**
     * fragment, transition and preTransitionCallback are ignored here, and afterTransition runs
     * synchronously.
     */
    public void runAfterTransition(Fragment fragment, Object transition, TransitionSignal preTransitionCallback,
                                   Runnable afterTransition) {

        afterTransition.run();
    }

    /**
     * True both for null and for a list with no elements.
     */
    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * New views are appended after the entries already present; the index loop walks the growing
     * list breadth-first. Descent continues only through views that have a transition name, so an
     * unnamed root adds nothing.
     */
    protected static void collectTransitioningViews(List<View> views, View view) {
        int startIndex = views.size();

        // A view collected by an earlier call is skipped along with its whole subtree.
        if (containsView(views, view, startIndex)) {
            return;
        }

        if (ViewUtils.getTransitionName(view) != null) {
            views.add(view);
        }

        for (int index = startIndex; index < views.size(); index++) {
            View current = views.get(index);
            if (current instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) current;
                int count = group.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = group.getChildAt(i);
                    if (!containsView(views, child, startIndex) && ViewUtils.getTransitionName(child) != null) {
                        views.add(child);
                    }
                }
            }
        }
    }

    /**
     * Compares by identity and checks only entries added before this call.
     */
    private static boolean containsView(List<View> views, View view, int startIndex) {
        for (int i = 0; i < startIndex; i++) {
            if (views.get(i) == view) {
                return true;
            }
        }
        return false;
    }
}
