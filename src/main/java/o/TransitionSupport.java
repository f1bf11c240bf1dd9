/*
 * Static helpers for fragment transitions. Support depends on two implementations picked at class
 * load: a platform one on API 21 and later, and one loaded by reflection. The map helpers read
 * ArrayMap's backing array directly, where entry i keeps its key at index 2i and its value at 2i +
 * 1.
 */
package o;

import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class TransitionSupport {

  public static boolean isSupported() {
    return PLATFORM_IMPL != null || REFLECTED_IMPL != null;
  }

  /**
   * Linear scan for the first entry whose value equals the given one, returning null when nothing
   * matches; value must be non-null, since equals is called on it.
   */
  static String findKeyForValue(ArrayMap<String, String> map, String value) {
    int numElements = map.size();
    for (int i = 0; i < numElements; i++) {
      if (value.equals(map.array[(i << 1) + 1])) {
        return (String) map.array[i << 1];
      }
    }
    return null;
  }

  static void retainAll(ArrayMap<String, String> sharedElements,
                        ArrayMap<String, View> retainAfter) {
    // Walks backwards so that removeAt, by shifting later entries, never skips one still to be
    // checked.
    for (int i = sharedElements.size() - 1; i >= 0; i--) {
      if (!retainAfter.containsKey(
        (String) sharedElements.array[(i << 1) + 1])) {
        sharedElements.removeAt(i);
      }
    }
  }

  static final TransitionImpl PLATFORM_IMPL = Build.VERSION.SDK_INT >= 21 ? new TransitionImplApi21() : null;

  static final TransitionImpl REFLECTED_IMPL = loadReflectedImpl();

  /**
   * @return A new instance of the reflected implementation. Otherwise, null.
   */
  private static TransitionImpl loadReflectedImpl() {
    try {
      // Any failure to find, construct or cast the class is caught and leaves the reflected
      // implementation null.
      Class<?> clz = Class.forName("o.TransitionanimateTo111");
      return (TransitionImpl) clz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }

  static void setViewsVisibility(ArrayList<View> views, int visibility) {
    if (views == null) {
      return;
    }

    for (int i = views.size() - 1; i >= 0; i--) {
      views.get(i).setVisibility(visibility);
    }
  }

  static void prepareSharedElements(Fragment inFragment, Fragment outFragment,
                                    final boolean isPop,
                                    final ArrayMap<String, View> namedViews) {
    if ((isPop
      ? outFragment.getEnterTransitionCallback()
      : inFragment.getEnterTransitionCallback()) != null) {
      ArrayList<View> sharedElementsStart = new ArrayList<>();
      ArrayList<String>sharedElementsEnd = new ArrayList<>();
      int count = namedViews == null ? 0 : namedViews.size();
      for (int i = 0; i < count; i++) {
        sharedElementsEnd.add((String) namedViews.array[i << 1]);
        sharedElementsStart.add((View) namedViews.array[(i << 1) + 1]);
      }
    }
  }
}
