/*
 * Callback that binds a text string to a given Android View.
 */
package app;

import android.view.View;

public interface ViewBinder {


    void bindView(View view, String text);
}
