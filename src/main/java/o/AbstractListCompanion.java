/*
 * Wraps a non-null value and exposes it through ProtoBufTypeBuilder. Two instances compare equal
 * when their wrapped values are equal, including across other SurfaceTextureHelperFrameRefMonitor
 * types.
 */
package o;

final class AbstractListCompanion extends SurfaceTextureHelperFrameRefMonitor {
    private final Object value;

    AbstractListCompanion(Object obj) {
        // Rejecting null here means equals and hashCode can call methods on value without checks.
        if (obj == null) {
            throw new NullPointerException("Null value");
        } else {
            this.value = obj;
        }
    }

    @Override // o.SurfaceTextureHelperFrameRefMonitor
    public final Object ProtoBufTypeBuilder() {
        return this.value;
    }

    public final String toString() {
        return "Identifier{value=" + this.value + "}";
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof SurfaceTextureHelperFrameRefMonitor)
                && this.value.equals(((SurfaceTextureHelperFrameRefMonitor) obj).ProtoBufTypeBuilder())) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Mixing with 1000003 keeps the rule that equal values give equal hashes.
        return this.value.hashCode() ^ 1000003;
    }
}
