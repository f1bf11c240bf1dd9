/*
 * Each time a state is entered, activates it and then appends it to the machine's state stack, so
 * the newest entry is last.
 */
package o;

import java.util.ArrayDeque;

public final class PushStateListener implements State.Listener {
    public final StateMachine machine;

    @Override // o.State.Listener
    public final void onEnter(State state) {
        StateMachine stateMachine = this.machine;
        // Throws ClassCastException unless the entered state is a StateMachine.Entry.
        ActivatableState entry = (StateMachine.Entry) state;
        entry.activate();
        ((ArrayDeque) stateMachine.stateStack).add(entry);
    }

    public PushStateListener(StateMachine machine) {
        this.machine = machine;
    }
}
