/*
 * Deferred work that moves the host's stepper to the captured step, at the index just after the
 * one it was given.
 */
package o;

public final class NextStepTask implements Tasks.Work
{
    private GestureDetectorOnContextClickListener host;
    private Step step;
    private int index;
    
    @Override
    public final Object invoke() {
        // Moves to index + 1, so a captured index of 0 moves to 1, and returns null because the
        // work has no result.
        this.host.stepper.moveTo(this.step, this.index + 1);
        return null;
    }
    
    public NextStepTask(final GestureDetectorOnContextClickListener host, final Step step, final int index) {
        this.host = host;
        this.step = step;
        this.index = index;
    }
}
