/*
 * Adapts a Runnable into a Choreographer frame callback that runs the action and ignores the frame
 * timestamp.
 */
package common;

import android.view.Choreographer;

public final class RunnableFrameCallback implements Choreographer.FrameCallback {
    public final java.lang.Runnable action;

    @Override
    public final void doFrame(long frameTimeNanos) {
        this.action.run();
    }

    public RunnableFrameCallback(java.lang.Runnable action) {
        this.action = action;
    }
}
