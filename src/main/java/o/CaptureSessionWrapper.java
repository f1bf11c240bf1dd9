/*
 * Wraps a camera capture session so that callers can supply an Executor with each capture
 * callback. Each capture call wraps the listener in an ExecutorCaptureCallback and hands the
 * session the Handler stored in a HandlerHolder. The create method builds that HandlerHolder from
 * the Handler it is given.
 */
package o;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Delegates to a {@link CameraCaptureSession}, running executor-based callbacks through the
 * {@link Handler} held in {@link HandlerHolder}.
 */
class CaptureSessionWrapper implements CaptureSessionSupport.SessionImpl {

    final CameraCaptureSession session;
    /**
     * Typed as Object but cast to HandlerHolder in both capture calls, so a direct constructor
     * caller must pass a HandlerHolder or those calls throw ClassCastException.
     */
    final Object holder;

    /**
     * Holds the {@link Handler} passed to the session calls.
     */
    static class HandlerHolder {
        final Handler handler;

        HandlerHolder(Handler handler) {
            this.handler = handler;
        }
    }

    CaptureSessionWrapper(CameraCaptureSession session, Object holder) {
        this.session = session;
        this.holder = holder;
    }

    static CaptureSessionSupport.SessionImpl create(CameraCaptureSession session,
            Handler handler) {
        return new CaptureSessionWrapper(session, new HandlerHolder(handler));
    }

    @Override
    public int captureBurst(List<CaptureRequest> requests,
            Executor executor, CameraCaptureSession.CaptureCallback listener)
            throws CameraAccessException {
        // Returns the session's capture sequence id for the burst, and any CameraAccessException
        // from the session reaches the caller unchanged.
        return session.captureBurst(requests,
                new CaptureSessionSupport.ExecutorCaptureCallback(executor, listener),
                ((HandlerHolder) holder).handler);
    }

    @Override
    public int setRepeatingRequest(CaptureRequest request,
            Executor executor,
            CameraCaptureSession.CaptureCallback listener) throws CameraAccessException {
        return session.setRepeatingRequest(request,
                new CaptureSessionSupport.ExecutorCaptureCallback(executor, listener),
                ((HandlerHolder) holder).handler);
    }

    @Override
    public CameraCaptureSession getSession() {
        return session;
    }
}
