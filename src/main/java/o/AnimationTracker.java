/*
 * Holds a list of entries, each pairing an int array of state ids with a ValueAnimator, plus the
 * entry and animator currently in use. The shared listener clears the animator field when that
 * same animator ends.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class AnimationTracker
{
    public final ArrayList<Entry> entries;
    public final Animator.AnimatorListener listener;
    public Entry current;
    public ValueAnimator animator;
    
    public AnimationTracker() {
        this.entries = new ArrayList<Entry>();
        this.current = null;
        this.animator = null;
        this.listener = new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(final Animator animator) {
                // Identity check: an end event from any other animator leaves the field alone, so
                // a late callback cannot clear a newer animation.
                if (AnimationTracker.this.animator == animator) {
                    AnimationTracker.this.animator = null;
                }
            }
        };
    }
    
    public static final class Entry
    {
        public final ValueAnimator animator;
        public final int[] stateIds;
        
        public Entry(final int[] stateIds, final ValueAnimator animator) {
            this.stateIds = stateIds;
            this.animator = animator;
        }
    }
}
