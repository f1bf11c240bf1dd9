/*
 * Declares one perform callback that takes a view and one of seven empty Event subclasses, so
 * callers choose the event by its concrete type and get back a boolean.
 */
package o;

import android.view.View;

public interface ViewEventHandler {

    public abstract class Event {
    }

    public final class EventThree extends Event {
    }

    public final class EventTwo extends Event {
    }

    public final class EventOne extends Event {
    }

    public final class EventFour extends Event {
    }

    public final class EventFive extends Event {
    }

    public final class EventSix extends Event {
    }

    public final class EventSeven extends Event {
    }

    boolean perform(View view, Event event);
}
