/*
 * A boolean wrapper with value equality; DISABLED is the shared false instance.
 */
package o;

public final class FlagSetting {
    public static final FlagSetting DISABLED = new FlagSetting(false);
    public final boolean flag;

    public FlagSetting(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Two instances are equal exactly when their flags match, so new FlagSetting(false) equals
        // DISABLED.
        return this.flag == ((FlagSetting) obj).flag;
    }

    // Equal flags give equal hash codes, which is all equals needs.
    @Override
    public final int hashCode() {
        return !this.flag ? 1 : 0;
    }
}
