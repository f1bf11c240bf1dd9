/*
 * Holds a nested callback interface for animation pause and resume events.
 */
package o;

import android.animation.Animator;

final class AnimatorListenerHolder {

  interface AnimatorPauseResumeListener {

    void onAnimationPause(Animator animation);

    void onAnimationResume(Animator animation);
  }
}
