/*
 * Declares control over an AnimatorSet-based animation: starting, cancelling or ending it,
 * checking whether it runs, and reading or adding its child animators and listeners.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.List;

/**
 * Controls an animation built from an {@link AnimatorSet}.
 */
public interface AnimatorController {

    void setListener(AnimatorControllerListener listener);

    void start();

    void cancel();

    void end();

    AnimatorSet getAnimatorSet();

    List<Animator.AnimatorListener> getListeners();

    boolean isRunning();

    int getAnimatorCount();

    void addChildAnimator(Animator animator);
}
