/*
 * Fans each capture-session event out to a list of SessionWrapper.SessionCallback instances,
 * calling them one after another in list order. The static of method builds one from varargs. The
 * nested StateCallbackAdapter turns wrapper-level events back into calls on a platform
 * CameraCaptureSession.StateCallback, passing the native session taken from the wrapper. Nesting
 * composites and adapters lets several wrapper callbacks and platform callbacks receive the same
 * session events.
 */
package o;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class CompositeSessionCallback extends SessionWrapper.SessionCallback
{
    /**
     * Private copy filled once in the constructor; no method adds or removes entries afterward.
     */
    private final List<SessionWrapper.SessionCallback> callbacks;
    
    CompositeSessionCallback(final List<SessionWrapper.SessionCallback> callbacks) {
        // Copying into a fresh ArrayList means later changes to the caller's list do not change
        // who gets notified; this includes the fixed-size Arrays.asList view passed in by of.
        this.callbacks = new ArrayList<SessionWrapper.SessionCallback>();
        this.callbacks.addAll(callbacks);
    }
    
    /**
     * Each call returns a new composite; with no arguments it forwards to no one, and every event
     * is dropped.
     */
    public static SessionWrapper.SessionCallback of(final SessionWrapper.SessionCallback... array) {
        return new CompositeSessionCallback(Arrays.asList(array));
    }
    
    @Override
    public final void onSurfacePrepared(final SessionWrapper sessionWrapper, final Surface surface) {
        // Callbacks run synchronously on the calling thread in insertion order, and an exception
        // from one stops delivery to the rest; every event method below follows this pattern.
        final Iterator<SessionWrapper.SessionCallback> iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().onSurfacePrepared(sessionWrapper, surface);
        }
    }
    
    @Override
    public final void onReady(final SessionWrapper sessionWrapper) {
        final Iterator<SessionWrapper.SessionCallback> iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().onReady(sessionWrapper);
        }
    }
    
    @Override
    public final void onActive(final SessionWrapper sessionWrapper) {
        final Iterator<SessionWrapper.SessionCallback> iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().onActive(sessionWrapper);
        }
    }
    
    @Override
    public final void onCaptureQueueEmpty(final SessionWrapper sessionWrapper) {
        final Iterator<SessionWrapper.SessionCallback> iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().onCaptureQueueEmpty(sessionWrapper);
        }
    }
    
    @Override
    public final void onConfigured(final SessionWrapper sessionWrapper) {
        final Iterator<SessionWrapper.SessionCallback> iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().onConfigured(sessionWrapper);
        }
    }
    
    @Override
    public final void onConfigureFailed(final SessionWrapper sessionWrapper) {
        final Iterator<SessionWrapper.SessionCallback> iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().onConfigureFailed(sessionWrapper);
        }
    }
    
    @Override
    public final void onClosed(final SessionWrapper sessionWrapper) {
        final Iterator<SessionWrapper.SessionCallback> iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().onClosed(sessionWrapper);
        }
    }
    
    /**
     * Package-private, so only code in package o can deliver this event.
     */
    @Override
    final void onSessionPrepared(final SessionWrapper sessionWrapper) {
        final Iterator<SessionWrapper.SessionCallback> iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().onSessionPrepared(sessionWrapper);
        }
    }
    
    /**
     * Adapter that turns each SessionWrapper event into the matching StateCallback call, passing
     * sessionWrapper.getSessionImpl().getNativeSession() rather than the wrapper itself.
     */
    public static class StateCallbackAdapter extends SessionWrapper.SessionCallback
    {
        private final CameraCaptureSession.StateCallback stateCallback;
        
        StateCallbackAdapter(final CameraCaptureSession.StateCallback stateCallback) {
            this.stateCallback = stateCallback;
        }
        
        /**
         * Merges the list into one StateCallback through CallbackUtils.combine, then delegates to
         * the single-callback constructor.
         */
        public StateCallbackAdapter(final List<CameraCaptureSession.StateCallback> list) {
            this(CallbackUtils.combine(list));
        }
        
        @Override
        public void onSurfacePrepared(final SessionWrapper sessionWrapper, final Surface surface) {
            // This event and onCaptureQueueEmpty go through SessionDispatch constants instead of
            // direct calls on the StateCallback.
            SessionDispatch.SURFACE_PREPARED.dispatchSurfacePrepared(this.stateCallback, sessionWrapper.getSessionImpl().getNativeSession(), surface);
        }
        
        @Override
        public void onReady(final SessionWrapper sessionWrapper) {
            this.stateCallback.onReady(sessionWrapper.getSessionImpl().getNativeSession());
        }
        
        @Override
        public void onActive(final SessionWrapper sessionWrapper) {
            this.stateCallback.onActive(sessionWrapper.getSessionImpl().getNativeSession());
        }
        
        @Override
        public void onCaptureQueueEmpty(final SessionWrapper sessionWrapper) {
            SessionDispatch.CAPTURE_QUEUE_EMPTY.dispatchCaptureQueueEmpty(this.stateCallback, sessionWrapper.getSessionImpl().getNativeSession());
        }
        
        @Override
        public void onConfigured(final SessionWrapper sessionWrapper) {
            this.stateCallback.onConfigured(sessionWrapper.getSessionImpl().getNativeSession());
        }
        
        @Override
        public void onConfigureFailed(final SessionWrapper sessionWrapper) {
            this.stateCallback.onConfigureFailed(sessionWrapper.getSessionImpl().getNativeSession());
        }
        
        @Override
        public void onClosed(final SessionWrapper sessionWrapper) {
            this.stateCallback.onClosed(sessionWrapper.getSessionImpl().getNativeSession());
        }
        
        /**
         * Empty: the adapter forwards nothing to the StateCallback for this event.
         */
        @Override
        void onSessionPrepared(final SessionWrapper sessionWrapper) {
        }
    }
}
