/*
 * Holds a current value over a stack of earlier ones: push saves the current value before
 * replacing it, and undo restores the last value saved. Reset empties the history, restores the
 * initial value, then calls the onReset hook.
 */
package app;

import java.util.ArrayList;
import java.util.List;

public abstract class UndoableValue<T> implements UndoableState<T> {
    private final List<T> stack;
    private final T initialValue;
    private T current;

    public UndoableValue(T initialValue) {
        this.initialValue = initialValue;
        this.stack = new ArrayList<>();
        this.current = initialValue;
    }

    public final T getInitialValue() {
        return initialValue;
    }

    @Override
    public final T getValue() {
        return this.current;
    }

    @Override
    public final void push(T next) {
        this.stack.add(this.current);
        this.current = next;
    }

    @Override
    public final void undo() {
        // Undo with no saved history throws IllegalStateException.
        if (!(!this.stack.isEmpty())) {
            throw new IllegalStateException("Check failed.".toString());
        }
        this.current = this.stack.remove(this.stack.size() - 1);
    }

    @Override
    public final void reset() {
        this.stack.clear();
        this.current = this.initialValue;
        onReset();
    }

    protected abstract void onReset();
}
