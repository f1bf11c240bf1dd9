/*
 * Routes nested-scrolling callbacks from a child to a ViewParent, using the most specific
 * interface the parent implements. ConsumingNestedScrollParent is checked first, and only for
 * onNestedScroll; TypedNestedScrollParent comes next and receives the input type. For type 0 only,
 * API 21 and later call the platform ViewParent methods through Api21Impl, and older versions use
 * NestedScrollParent. An AbstractMethodError from a platform call is swallowed, and the boolean
 * methods then return false. Any other type reaches only the typed interfaces.
 */
package o;

import android.os.Build;
import android.view.View;
import android.view.ViewParent;

import java.util.Objects;

public final class ViewParentNestedScroll
{
    /**
     * A consuming parent gets the consumed array and adds its own share to it.
     */
    public static void onNestedScroll(final ViewParent viewParent, final View target, final int dxConsumed, final int dyConsumed, final int dxUnconsumed, final int dyUnconsumed, final int type, final int[] consumed) {
        if (viewParent instanceof ConsumingNestedScrollParent) {
            ((ConsumingNestedScrollParent)viewParent).onLayoutChild(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        }
        else {
            // Parents that cannot report consumption are treated as consuming all unconsumed distance
            consumed[0] += dxUnconsumed;
            // Example: with consumed at {0,0}, dxUnconsumed 4 and dyUnconsumed -2, the array
            // becomes {4,-2} before the parent is called.
            consumed[1] += dyUnconsumed;
            if (viewParent instanceof TypedNestedScrollParent) {
                ((TypedNestedScrollParent)viewParent).onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
            }
            else if (type == 0) {
                // On API 21 or later the platform method is called and the method returns, so
                // NestedScrollParent is consulted only on older versions.
                if (Build.VERSION.SDK_INT >= 21) {
                    // The error is thrown when the parent's class lacks an implementation of the
                    // platform method. It is swallowed, so the scroll simply isn't delivered.
                    try {
                        Api21Impl.invokeNestedScroll(viewParent, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
                    }
                    catch (final AbstractMethodError e) {
                        Objects.toString(viewParent);
                    }
                    return;
                }
                if (viewParent instanceof NestedScrollParent) {
                    ((NestedScrollParent)viewParent).onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
                }
            }
        }
    }
    
    /**
     * Follows the same dispatch order as onNestedScroll, but without the consuming check or the
     * consumed array.
     */
    public static void onNestedScrollAccepted(final ViewParent viewParent, final View child, final View target, final int axes, final int type) {
        if (viewParent instanceof TypedNestedScrollParent) {
            ((TypedNestedScrollParent)viewParent).onNestedScrollAccepted(child, target, axes, type);
        }
        else if (type == 0) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    Api21Impl.invokeNestedScrollAccepted(viewParent, child, target, axes);
                }
                catch (final AbstractMethodError e) {
                    Objects.toString(viewParent);
                }
                return;
            }
            if (viewParent instanceof NestedScrollParent) {
                ((NestedScrollParent)viewParent).onNestedScrollAccepted(child, target, axes);
            }
        }
    }
    
    /**
     * Follows the same dispatch order. For a nonzero type with an untyped parent, nothing is
     * called.
     */
    public static void onStopNestedScroll(final ViewParent viewParent, final View target, final int type) {
        if (viewParent instanceof TypedNestedScrollParent) {
            ((TypedNestedScrollParent)viewParent).onStopNestedScroll(target, type);
        }
        else if (type == 0) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    Api21Impl.invokeStopNestedScroll(viewParent, target);
                }
                catch (final AbstractMethodError e) {
                    Objects.toString(viewParent);
                }
                return;
            }
            if (viewParent instanceof NestedScrollParent) {
                ((NestedScrollParent)viewParent).onStopNestedScroll(target);
            }
        }
    }
    
    /**
     * Takes no input type and does not check for the typed interface. On API 21 or later it always
     * goes to the platform method, and it returns false if that call throws AbstractMethodError.
     */
    public static boolean onNestedFling(final ViewParent viewParent, final View target, final float velocityX, final float velocityY, final boolean consumed) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                return Api21Impl.invokeNestedFling(viewParent, target, velocityX, velocityY, consumed);
            }
            catch (final AbstractMethodError e) {
                Objects.toString(viewParent);
                return false;
            }
        }
        if (viewParent instanceof NestedScrollParent) {
            // Below API 21, only a NestedScrollParent can report a fling; any other parent yields
            // false.
            return ((NestedScrollParent)viewParent).onNestedFling(target, velocityX, velocityY, consumed);
        }
        return false;
    }
    
    /**
     * Same dispatch as onNestedFling: the platform method on API 21 or later, NestedScrollParent
     * below it, false otherwise.
     */
    public static boolean onNestedPreFling(final ViewParent viewParent, final View target, final float velocityX, final float velocityY) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                return Api21Impl.invokeNestedPreFling(viewParent, target, velocityX, velocityY);
            }
            catch (final AbstractMethodError e) {
                Objects.toString(viewParent);
                return false;
            }
        }
        if (viewParent instanceof NestedScrollParent) {
            return ((NestedScrollParent)viewParent).onNestedPreFling(target, velocityX, velocityY);
        }
        return false;
    }
    
    /**
     * Returns false for a nonzero type unless the parent is typed, and also when the parent
     * implements none of the interfaces or the platform call fails.
     */
    public static boolean onStartNestedScroll(final ViewParent viewParent, final View child, final View target, final int axes, final int type) {
        if (viewParent instanceof TypedNestedScrollParent) {
            return ((TypedNestedScrollParent)viewParent).onStartNestedScroll(child, target, axes, type);
        }
        if (type == 0) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    return Api21Impl.invokeStartNestedScroll(viewParent, child, target, axes);
                }
                catch (final AbstractMethodError e) {
                    Objects.toString(viewParent);
                    return false;
                }
            }
            if (viewParent instanceof NestedScrollParent) {
                return ((NestedScrollParent)viewParent).onStartNestedScroll(child, target, axes);
            }
        }
        return false;
    }
    
    /**
     * The parent fills consumed itself. When no interface applies, such as a nonzero type with an
     * untyped parent, the array is left untouched.
     */
    public static void onNestedPreScroll(final ViewParent viewParent, final View target, final int dx, final int dy, final int[] consumed, final int type) {
        if (viewParent instanceof TypedNestedScrollParent) {
            ((TypedNestedScrollParent)viewParent).onNestedPreScroll(target, dx, dy, consumed, type);
        }
        else if (type == 0) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    Api21Impl.invokeNestedPreScroll(viewParent, target, dx, dy, consumed);
                }
                catch (final AbstractMethodError e) {
                    Objects.toString(viewParent);
                }
                return;
            }
            if (viewParent instanceof NestedScrollParent) {
                ((NestedScrollParent)viewParent).onNestedPreScroll(target, dx, dy, consumed);
            }
        }
    }
    
    /**
     * Each method forwards directly to the matching ViewParent method. Callers reach these methods
     * only after checking that SDK_INT is at least 21.
     */
    static class Api21Impl
    {
        static boolean invokeNestedFling(final ViewParent viewParent, final View target, final float velocityX, final float velocityY, final boolean consumed) {
            return viewParent.onNestedFling(target, velocityX, velocityY, consumed);
        }
        
        static boolean invokeNestedPreFling(final ViewParent viewParent, final View target, final float velocityX, final float velocityY) {
            return viewParent.onNestedPreFling(target, velocityX, velocityY);
        }
        
        static void invokeNestedPreScroll(final ViewParent viewParent, final View target, final int dx, final int dy, final int[] consumed) {
            viewParent.onNestedPreScroll(target, dx, dy, consumed);
        }
        
        static void invokeNestedScroll(final ViewParent viewParent, final View target, final int dxConsumed, final int dyConsumed, final int dxUnconsumed, final int dyUnconsumed) {
            viewParent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }
        
        static void invokeNestedScrollAccepted(final ViewParent viewParent, final View child, final View target, final int axes) {
            viewParent.onNestedScrollAccepted(child, target, axes);
        }
        
        static void invokeStopNestedScroll(final ViewParent viewParent, final View target) {
            viewParent.onStopNestedScroll(target);
        }
        
        static boolean invokeStartNestedScroll(final ViewParent viewParent, final View child, final View target, final int axes) {
            return viewParent.onStartNestedScroll(child, target, axes);
        }
    }
}
