/*
 * Groups an event callback that receives a FieldEntry with four empty marker interfaces.
 */
package o;

public interface Listeners {
    public interface OnEventListener {
        void onEvent(FieldEntry calendarEvent);
    }

    public interface ThirdMarker {
    }

    public interface SecondMarker {
    }

    public interface FourthMarker {
    }

    public interface FirstMarker {
    }
}
