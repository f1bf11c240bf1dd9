/*
 * Answers two ViewGroup queries across API levels. Newer platforms reach the framework methods
 * through small nested holder classes, while older ones get a fallback computed here.
 */
package o;

import androidx.core.view.ViewCompat;
import android.os.Build;
import android.view.ViewGroup;

public final class ViewGroupCompat {

  public static boolean isTransitionGroupCompat(ViewGroup view) {
    if (Build.VERSION.SDK_INT >= 21) {
      return Api21Impl.isTransitionGroup(view);
    }
    // Before API 21, a group counts as a transition group if its tag holds true, it has a
    // background, or it has a transition name.
    Boolean isTransitionGroup =
        (Boolean) view.getTag(androidx.core.R.id.tag_transition_group);
    return ((isTransitionGroup != null) && isTransitionGroup) || (view.getBackground() != null)
        || (ViewCompat.getTransitionName(view) != null);
  }

  public static int getLayoutModeCompat(ViewGroup view) {
    if (Build.VERSION.SDK_INT >= 18) {
      return Api18Impl.getLayoutMode(view);
    }
    // Before API 18, clip bounds is returned as the layout mode.
    return ViewGroup.LAYOUT_MODE_CLIP_BOUNDS;
  }

  /**
   * Keeps calls to methods from API 18 in their own class, reached only after the version check.
   */
  static class Api18Impl {
    static int getLayoutMode(ViewGroup viewGroup) {
      return viewGroup.getLayoutMode();
    }

    static void setLayoutMode(ViewGroup viewGroup, int layoutMode) {
      viewGroup.setLayoutMode(layoutMode);
    }
  }

  /**
   * Same arrangement for API 21 methods, reached only when SDK_INT is at least 21.
   */
  static class Api21Impl {
    static void setTransitionGroup(ViewGroup viewGroup, boolean isTransitionGroup) {
      viewGroup.setTransitionGroup(isTransitionGroup);
    }

    static boolean isTransitionGroup(ViewGroup viewGroup) {
      return viewGroup.isTransitionGroup();
    }

    static int getNestedScrollAxes(ViewGroup viewGroup) {
      return viewGroup.getNestedScrollAxes();
    }
  }
}
