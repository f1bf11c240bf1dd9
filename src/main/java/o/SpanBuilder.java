/*
 * Generic contract for building a node structure through a current node, stack and range
 * operations.
 */
package o;

public interface SpanBuilder<N> {
    N current();

    void move(int i, int i2, int i3);

    void insert(int i, N n);

    void push(N n);

    void pop();

    void reset();

    default void onEndChanges() {
    }

    void setNode(int i, N n);

    void setRange(int i, int i2);
}
