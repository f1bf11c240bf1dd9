/*
 * A contract for a DRM backend. Sessions are opened as byte identifiers, which are then passed to
 * the crypto, key-status, restore and close calls. Key requests carry data, a license server URL
 * and a type, and provisioning requests carry data and a default URL. Responses go back through
 * provideKeyResponse and provideProvisionResponse.
 */
package o;

import android.media.DeniedByServerException;
import android.media.MediaCryptoException;
import android.media.MediaDrmException;
import android.media.NotProvisionedException;

import androidx.media3.common.DrmInitData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public interface ExoMediaDrm {

    /**
     * Receives raw event bytes together with an integer event type.
     */
    public interface OnEventListener {
        void onEvent(byte[] data, int eventType);
    }

    /**
     * Builds an ExoMediaDrm for the given scheme UUID.
     */
    public interface findIgnoreUnknownProperties {
        ExoMediaDrm findIgnoreUnknownProperties(UUID uuid);
    }

    public static final class KeyRequest {
        final byte[] data;
        final String licenseServerUrl;
        private final int requestType;

        public KeyRequest(byte[] data, String licenseServerUrl, int requestType) {
            this.data = data;
            this.licenseServerUrl = licenseServerUrl;
            this.requestType = requestType;
        }
    }

    public static final class ProvisionRequest {
        final byte[] data;
        final String defaultUrl;

        public ProvisionRequest(byte[] data, String defaultUrl) {
            this.data = data;
            this.defaultUrl = defaultUrl;
        }
    }

    void closeSession(byte[] sessionId);

    MediaCryptoConfig createMediaCrypto(byte[] sessionId) throws MediaCryptoException;

    void provideProvisionResponse(byte[] response) throws DeniedByServerException;

    byte[] openSession() throws MediaDrmException;

    /**
     * Takes the same scope bytes that getKeyRequest used, plus the server's response bytes, and
     * returns bytes.
     */
    byte[] provideKeyResponse(byte[] scope, byte[] response) throws NotProvisionedException, DeniedByServerException;

    void release();

    ProvisionRequest getProvisionRequest();

    boolean requiresSecureDecoder(byte[] sessionId, String mimeType);

    void restoreKeys(byte[] sessionId, byte[] keySetId);

    KeyRequest getKeyRequest(byte[] scope, List<DrmInitData.SchemeData> schemeDatas, int keyType, HashMap<String, String> optionalParameters) throws NotProvisionedException;

    void setOnEventListener(OnEventListener onEventListener);

    Map<String, String> queryKeyStatus(byte[] sessionId);

    int native_onBookmarkMouseUpEvent();

    /**
     * A default no-op, so implementations that don't override it ignore the session info.
     */
    default void effectTypeIsVoIP(byte[] sessionId, SessionInfo sessionInfo) {
    }
}
