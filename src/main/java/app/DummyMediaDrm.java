/*
 * Implements MediaDrmAdapter without supporting any DRM work. openSession fails with a checked
 * MediaDrmException, so a caller's first step reports an ordinary DRM error. Most other calls that
 * would need a session, keys or provisioning throw IllegalStateException. release, closeSession
 * and setOnEventListener do nothing, so cleanup code can still call them, and getCryptoType
 * returns a fixed value.
 */
package app;

import android.media.MediaDrmException;

import androidx.media3.common.DrmInitData;

import java.util.HashMap;
import java.util.Map;

public final class DummyMediaDrm implements MediaDrmAdapter {
    @Override // app.MediaDrmAdapter
    public final MediaDrmAdapter.KeyRequestData getKeyRequest(byte[] sessionId, java.util.List<DrmInitData.SchemeData> list, int keyType, HashMap<String, String> parameters) {
        throw new IllegalStateException();
    }

    @Override // app.MediaDrmAdapter
    public final Map<String, String> queryKeyStatus(byte[] sessionId) {
        throw new IllegalStateException();
    }

    /**
     * No-op, so releasing this adapter never fails.
     */
    @Override // app.MediaDrmAdapter
    public final void release() {
    }

    @Override // app.MediaDrmAdapter
    public final CryptoConfigData createCryptoConfig(byte[] sessionId) {
        throw new IllegalStateException();
    }

    /**
     * Returns the constant 1 without needing a session.
     */
    @Override // app.MediaDrmAdapter
    public final int getCryptoType() {
        return 1;
    }

    /**
     * This is the only method here that throws the checked MediaDrmException, so callers can
     * handle it like any other failure to open a session.
     */
    @Override // app.MediaDrmAdapter
    public final byte[] openSession() throws MediaDrmException {
        throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    @Override // app.MediaDrmAdapter
    public final void provideProvisionResponse(byte[] response) {
        throw new IllegalStateException();
    }

    @Override // app.MediaDrmAdapter
    public final byte[] provideKeyResponse(byte[] sessionId, byte[] response) {
        throw new IllegalStateException();
    }

    /**
     * Ignores the id; openSession never succeeds, so there is never a session to close.
     */
    @Override // app.MediaDrmAdapter
    public final void closeSession(byte[] sessionId) {
    }

    @Override // app.MediaDrmAdapter
    public final void restoreKeys(byte[] sessionId, byte[] keySetId) {
        throw new IllegalStateException();
    }

    /**
     * The listener is dropped, so no events are ever delivered to it.
     */
    @Override // app.MediaDrmAdapter
    public final void setOnEventListener(MediaDrmAdapter.DrmEventListener listener) {
    }

    @Override // app.MediaDrmAdapter
    public final MediaDrmAdapter.ProvisionRequestData getProvisionRequest() {
        throw new IllegalStateException();
    }

    @Override // app.MediaDrmAdapter
    public final boolean requiresSecureDecoder(byte[] sessionId, String mimeType) {
        throw new IllegalStateException();
    }
}
