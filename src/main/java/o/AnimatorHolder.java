/*
 * Holds a single mutable Animator reference that code in this package sets and reads.
 */
package o;

import android.animation.Animator;

public final class AnimatorHolder {
    Animator animator;
}
