/*
 * Callback contract given the View when it is attached or detached.
 */
package o;

import android.view.View;

interface ViewAttachListener {
    void onViewAttached(View view);

    void onViewDetached(View view);
}
