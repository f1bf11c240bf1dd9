/*
 * Jackson-mapped pair of a lock password and a fingerprint flag, read and written under the JSON
 * keys code and fingerprint.
 */
package o;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LockCredentials {
    @JsonProperty(value = "code")
    public String lockPassword;
    @JsonProperty(value = "fingerprint")
    public boolean useFingerprint;

    /**
     * Leaves lockPassword null; Jackson can use it before setting the fields.
     */
    public LockCredentials() {}

    public LockCredentials(String lockPassword, boolean useFingerprint) {
        if (lockPassword == null) {
            throw new RuntimeException("lockPassword is null");
        } else {
            this.lockPassword = lockPassword;
            this.useFingerprint = useFingerprint;
        }
    }

    /**
     * useFingerprint keeps its default of false here.
     */
    public LockCredentials(String lockPassword) {
        if (lockPassword == null) {
            throw new RuntimeException("lockPassword cannot be NULL!");
        } else {
            this.lockPassword = lockPassword;
        }
    }
}
