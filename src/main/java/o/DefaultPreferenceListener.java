package o;

/**
 * Listener that notifies the session when it starts, and notifies and commits
 * whenever an applied event changes it.
 */
public final class DefaultPreferenceListener implements PreferenceSession.Listener {

    @Override public final void onStart(PreferenceSession preferences) {
        preferences.notifyChanged();
    }

    @Override public final void onEvent(PreferenceSession preferences, PreferenceEvent event) {
        // Notify and commit happen only when apply reports a change, so unchanged events trigger
        // neither.
        final boolean changed = preferences.apply(event);
        if (changed) {
            preferences.notifyChanged();
            preferences.commit();
        }
    }
}
