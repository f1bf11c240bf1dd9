/*
 * Builds a barrier helper for a constraint layout state. A single BarrierWidget is created lazily
 * and shared by getHelper and apply, whichever runs first. apply copies the chosen direction and
 * the stored margin onto it, so direction must be set before apply runs.
 */
package o;

import androidx.constraintlayout.core.state.State;

public final class BarrierBuilder extends BaseConstraintBuilder {
    public State.Direction direction;
    private BarrierWidget barrier;
    private int margin;

    public BarrierBuilder(State state) {
        super(state, State.Helper.BARRIER);
    }

    @Override
    public final ConstraintBuilder reference(Object description) {
        this.margin = RememberedRef.idFor(description);
        return this;
    }

    @Override
    public final ConstraintBuilder margin(int value) {
        this.margin = value;
        return this;
    }

    @Override
    public final WidgetState getHelper() {
        if (this.barrier == null) {
            this.barrier = new BarrierWidget();
        }
        return this.barrier;
    }

    @Override
    public final void apply() {
        if (this.barrier == null) {
            this.barrier = new BarrierWidget();
        }
        // Start and left map to type 0, end and right to 1, top to 2, and bottom to 3.
        switch (this.direction) {
            case LEFT:
            case START:
                this.barrier.barrierType = 0;
                break;
            case RIGHT:
            case END:
                this.barrier.barrierType = 1;
                break;
            case TOP:
                this.barrier.barrierType = 2;
                break;
            case BOTTOM:
                this.barrier.barrierType = 3;
                break;
        }
        this.barrier.margin = this.margin;
    }
}
