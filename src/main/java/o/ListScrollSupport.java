/*
 * Scrolls a list view and checks whether it can scroll, using the platform calls on API 19 and
 * later and emulating them on older releases through the first and last visible children.
 */
package o;

import android.os.Build;
import android.view.View;
import android.widget.ListView;

public final class ListScrollSupport {
    public static void scrollListBy(ListView listView, int y) {
        if (Build.VERSION.SDK_INT >= 19) {
            Api19.scrollBy(listView, y);
            return;
        }
        int firstPosition = listView.getFirstVisiblePosition();
        if (firstPosition == -1) {
            return;
        }
        View firstView = listView.getChildAt(0);
        if (firstView == null) {
            return;
        }
        // Raising the first child's top by y and reselecting its position emulates scrollListBy;
        // for example, top 0 and y 30 give a new top of -30.
        int newTop = firstView.getTop() - y;
        listView.setSelectionFromTop(firstPosition, newTop);
    }

    public static boolean canScrollList(ListView listView, int direction) {
        if (Build.VERSION.SDK_INT >= 19) {
            return Api19.canScroll(listView, direction);
        }
        int childCount = listView.getChildCount();
        if (childCount == 0) {
            return false;
        }
        int firstPosition = listView.getFirstVisiblePosition();
        if (direction > 0) {
            int lastBottom = listView.getChildAt(childCount - 1).getBottom();
            // Scrolling down needs either hidden items below or a last child reaching past the
            // bottom padding; for example, first position 5 with 5 children and 10 items fails the
            // count test.
            return firstPosition + childCount < listView.getCount() || lastBottom > listView.getHeight() - listView.getListPaddingBottom();
        }
        int firstTop = listView.getChildAt(0).getTop();
        return firstPosition > 0 || firstTop < listView.getListPaddingTop();
    }

    static class Api19 {
        static void scrollBy(ListView listView, int x) {
            listView.scrollListBy(x);
        }

        static boolean canScroll(ListView listView, int direction) {
            return listView.canScrollList(direction);
        }
    }
}
