/*
 * When subscribed, animates the target from the id value to the index value over a fixed 150
 * duration with the given interpolator. It emits on the emitter only from the animation's end
 * callback, so a subscriber gets no signal until the animation completes.
 */
package o;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public final class AnimatedSubscriber implements SubscribeAction {
    private Interpolator interpolator;
    private final long duration;
    private final int id;
    private final int index;
    private final AnimationTarget target;

    public AnimatedSubscriber(AnimationTarget target, int id, int index, Interpolator interpolator) {
        new LinearInterpolator();
        this.target = target;
        this.id = id;
        this.index = index;
        this.duration = 150;
        this.interpolator = interpolator;
    }

    public final void subscribe(SignalEmitter emitter) throws Exception {
        ViewAnimations.animate(this.target).from(this.id).to(this.index).duration(this.duration).interpolator(this.interpolator).onEnd(emitter::emit);
    }
}
