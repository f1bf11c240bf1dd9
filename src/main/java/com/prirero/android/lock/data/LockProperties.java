/*
 * Holds the lock settings read from a map of configuration values, keyed by the same names the
 * fields carry for Jackson, and exposes them through read-only getters. The constructor is marked
 * as the Jackson creator; a null map leaves every field at its Java default: lock off, null
 * strings and zero numbers.
 */
package com.prirero.android.lock.data;

import common.Logger;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;


public class LockProperties {
   @JsonProperty("enabled")
   private boolean lockEnabled;

   @JsonProperty("lock_type")
   private String  lockType;

   @JsonProperty("title")
   private String  lockTitle;

   @JsonProperty("subtitle")
   private String  lockSubtitle;

   @JsonProperty("min_length")
   private int     minLength;

   @JsonProperty("max_failed_attempts")
   private int     maxFailedAttempts;

   @JsonProperty("expiration_time")
   private int     expirationTime;

   @JsonProperty("fingerprint")
   private boolean isFingerprintAllowed;

   @JsonCreator
   public LockProperties(Map<String, Object> lockProperties) {
      if (lockProperties != null) {
         // A failed cast, or a missing boolean or integer key (a null unboxed into a primitive),
         // lands in the catch, and fields assigned before the failure keep their values. For
         // example, with no "min_length" entry the type, title and subtitle are set, the remaining
         // fields stay zero or false, and the lock is switched off.
         try {
            lockEnabled = (Boolean) lockProperties.get("enabled");
            lockType = (String) lockProperties.get("lock_type");
            lockTitle = (String) lockProperties.get("title");
            lockSubtitle = (String) lockProperties.get("subtitle");
            minLength = (Integer) lockProperties.get("min_length");
            maxFailedAttempts = (Integer) lockProperties.get("max_failed_attempts");
            expirationTime = (Integer) lockProperties.get("expiration_time");
            isFingerprintAllowed = (Boolean) lockProperties.get("fingerprint");
         } catch (Exception $e) {
            Logger.logException($e);
            lockEnabled = false;
         }
      }
   }

   public boolean isLockEnabled() {
      return lockEnabled;
   }

   public String getLockType() {
      return lockType;
   }

   public String getLockTitle() {
      return lockTitle;
   }

   public String getLockSubtitle() {
      return lockSubtitle;
   }

   public int getMinLength() {
      return minLength;
   }

   public int getMaxFailedAttempts() {
      return maxFailedAttempts;
   }

   public int getExpirationTime() {
      return expirationTime;
   }

   public boolean isFingerprintAllowed() {
      return isFingerprintAllowed;
   }
}
