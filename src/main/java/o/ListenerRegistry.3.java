/*
 * Keeps a set of registered items and sends notifications to them on one looper thread.
 * Registrations are added under a lock until release, and each is finished by the notifier through
 * flushItem for one item or release for all. Events from enqueue snapshot the current listeners
 * and run only when flushPending moves them into the draining queue. A flush that starts while a
 * drain is running only appends, so events run in order without nesting. When checkThread is set,
 * every public method except queueEvent must run on the handler's looper thread.
 */
package o;

import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry<T> {
    public final CopyOnWriteArraySet<Registration<T>> listeners;
    private final Object lock;
    public final HandlerFactory handlerFactory;
    final LooperHandler handler;
    final Notifier<T> notifier;
    private final ArrayDeque<java.lang.Runnable> draining;
    private final ArrayDeque<java.lang.Runnable> pending;
    public boolean checkThread;
    private boolean released;

    public interface Event<T> {
        void invoke(T t);
    }

    /**
     * Equality and hash use only the item, so the set holds at most one registration per equal
     * item.
     */
    static final class Registration<T> {
        public final T item;
        boolean finished;
        boolean pending;
        EventMeta.MetaBuilder meta;

        public Registration(T item) {
            this.item = item;
            this.meta = new EventMeta.MetaBuilder();
        }

        /**
         * Marks the registration finished and notifies only if pending was set, clearing it so a
         * second call delivers nothing.
         */
        public final void deliver(Notifier<T> notifier) {
            this.finished = true;
            if (this.pending) {
                this.pending = false;
                notifier.deliver(this.item, this.meta.build());
            }
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            return this.item.equals(((Registration<?>) obj).item);
        }

        @Override
        public final int hashCode() {
            return this.item.hashCode();
        }
    }

    public ListenerRegistry(Looper looper, HandlerFactory handlerFactory, Notifier<T> notifier) {
        this(new CopyOnWriteArraySet<>(), looper, handlerFactory, notifier, true);
    }

    public ListenerRegistry(CopyOnWriteArraySet<Registration<T>> listeners, Looper looper, HandlerFactory handlerFactory, Notifier<T> notifier, boolean checkThread) {
        this.handlerFactory = handlerFactory;
        this.listeners = listeners;
        this.notifier = notifier;
        this.lock = new Object();
        this.draining = new ArrayDeque<>();
        this.pending = new ArrayDeque<>();
        this.handler = handlerFactory.createHandler(looper, new HandlerCallback(this));
        this.checkThread = checkThread;
    }

    public final void queueEvent(T obj) {
        synchronized (this.lock) {
            // After release, new registrations are silently dropped.
            if (!this.released) {
                this.listeners.add(new Registration<>(obj));
            }
        }
    }

    public final void flushItem(T obj) {
        checkThread();
        Iterator<Registration<T>> it = this.listeners.iterator();
        while (it.hasNext()) {
            Registration<T> registration = it.next();
            // Removing while iterating works because CopyOnWriteArraySet iterators walk a
            // snapshot.
            if (registration.item.equals(obj)) {
                registration.deliver(this.notifier);
                this.listeners.remove(registration);
            }
        }
    }

    public final void enqueue(int i, Event<T> event) {
        checkThread();
        // The copied set keeps later additions or removals from affecting this event.
        this.pending.add(new PendingDispatch(new CopyOnWriteArraySet<>(this.listeners), i, event));
    }

    public final void flushPending() {
        checkThread();
        if (this.pending.isEmpty()) {
            return;
        }
        // Message 0 is posted only if none is already queued.
        if (!this.handler.isQueued()) {
            LooperHandler looperHandler = this.handler;
            looperHandler.enqueue(looperHandler.obtain(0));
        }
        boolean empty = this.draining.isEmpty();
        this.draining.addAll(this.pending);
        this.pending.clear();
        // A non-empty draining queue means an outer flush is already looping, for example a
        // listener called flushPending; that loop runs the appended events.
        if (!empty) {
            return;
        }
        while (!this.draining.isEmpty()) {
            // Running before removing keeps the queue non-empty during the call, so nested flushes
            // only append.
            this.draining.peekFirst().run();
            this.draining.removeFirst();
        }
    }

    public final void release() {
        checkThread();
        synchronized (this.lock) {
            this.released = true;
        }
        // Every remaining registration gets its final delivery, then the set is emptied.
        Iterator<Registration<T>> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().deliver(this.notifier);
        }
        this.listeners.clear();
    }

    private void checkThread() {
        if (!this.checkThread) {
            return;
        }
        // Throws IllegalStateException when called off the handler's looper thread.
        if (Thread.currentThread() != this.handler.getLooper().getThread()) {
            throw new IllegalStateException();
        }
    }

    public interface Notifier<T> {
        void deliver(T target, EventMeta meta);
    }
}
