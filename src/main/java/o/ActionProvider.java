/*
 * Declares one method that builds Action objects from five collaborators.
 */
package o;

import android.os.Handler;

public interface ActionProvider {
    Action[] provideActions(Handler handler, ActionListener listener, ActionCallback callback, ActionOutput output, ActionObserver observer);
}
