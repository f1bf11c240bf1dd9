/*
 * Value type holding an optional boolean, which is either unset or set to true or false, with
 * hasFlag telling the cases apart. CREATOR rebuilds it from a bundle by checking a version key and
 * then reading the two flag keys; equality and hashing use both fields.
 */
package o;

import java.util.Arrays;

public final class SessionReportingCoordinator extends SessionSupport {
   private static final String KEY_HAS_FLAG = SessionKeys.keyFor(1);
   private static final String KEY_FLAG = SessionKeys.keyFor(2);
   // Restores an instance from a bundle; bundles written for another type are rejected.
   public static final BundleSerializable.Creator<SessionReportingCoordinator> CREATOR = (bundle) -> {
      // A missing version reads as -1, so absent and nonzero versions both throw.
      if (bundle.getInt(SessionReportingCoordinator.KEY_VERSION, -1) != 0) {
         throw new IllegalArgumentException();
      } else {
         // When KEY_HAS_FLAG is false, KEY_FLAG is never read and the result is the unset
         // instance.
         return bundle.getBoolean(KEY_HAS_FLAG, false) ? new SessionReportingCoordinator(bundle.getBoolean(KEY_FLAG, false)) : new SessionReportingCoordinator();
      }
   };
   private final boolean flag;
   private final boolean hasFlag;

   public SessionReportingCoordinator() {
      this.hasFlag = false;
      this.flag = false;
   }

   private SessionReportingCoordinator(boolean flag) {
      this.hasFlag = true;
      this.flag = flag;
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{this.hasFlag, this.flag});
   }

   @Override
   public final boolean equals(Object rhsObject) {
      if (!(rhsObject instanceof SessionReportingCoordinator)) {
         return false;
      } else {
         SessionReportingCoordinator rhs = (SessionReportingCoordinator)rhsObject;
         // Every unset instance is equal to every other, since the no-argument constructor fixes
         // flag to false.
         return this.flag == rhs.flag && this.hasFlag == rhs.hasFlag;
      }
   }
}
