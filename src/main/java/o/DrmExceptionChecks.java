/*
 * Groups static type tests that sort a failure thrown during media DRM work into reset,
 * provisioning (not provisioned or denied by the server) and state-exception cases. Each check is
 * a plain instanceof test, so a null argument yields false. Only the state group extracts data: it
 * turns the exception's diagnostic info into a playback error code through two PlayerUtil
 * conversions.
 */
package o;

import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;

public final class DrmExceptionChecks {

    public static final class ResetChecks {
        public static boolean isMediaDrmResetException(Throwable throwable) {
            return throwable instanceof MediaDrmResetException;
        }
    }

    public static final class ProvisionChecks {
        public static boolean isNotProvisioned(Throwable throwable) {
            return throwable instanceof NotProvisionedException;
        }

        public static boolean isDeniedByServer(Throwable throwable) {
            return throwable instanceof DeniedByServerException;
        }
    }

    public static final class StateChecks {
        public static boolean isMediaDrmStateException(Throwable throwable) {
            return throwable instanceof MediaDrm.MediaDrmStateException;
        }

        /**
         * Precondition: the argument must already have passed isMediaDrmStateException, since the
         * cast throws ClassCastException for any other type.
         */
        public static int getDiagnosticInfoCode(Throwable throwable) {
            MediaDrm.MediaDrmStateException mediaDrmStateException = (MediaDrm.MediaDrmStateException) throwable;
            // The diagnostic info string is converted first to an error code and then to a
            // playback error code.
            return PlayerUtil.toPlaybackErrorCode(PlayerUtil.errorCodeFromDiagnosticInfo(mediaDrmStateException.getDiagnosticInfo()));
        }
    }
}
