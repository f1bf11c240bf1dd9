/*
 * Immutable width and height pair in which each side is either -1 or non-negative. UNSPECIFIED
 * uses -1 for both.
 */
package o;

public final class Size {
    public static final Size UNSPECIFIED = new Size(-1, -1);
    public final int width;
    public final int height;

    public Size(int width, int height) {
        // Example: (-1, 5) and (0, 0) pass, while (-2, 5) throws.
        if ((width == -1 || width >= 0) && (height == -1 || height >= 0)) {
            this.width = width;
            this.height = height;
            return;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof Size) {
            Size size = (Size) o;
            return this.width == size.width && this.height == size.height;
        }
        return false;
    }

    @Override
    public final String toString() {
        return this.width + "x" + this.height;
    }

    @Override
    public final int hashCode() {
        int i = this.width;
        // The width's 16-bit halves are swapped before the XOR. So (1, 0) hashes to 65536, while
        // (0, 1) hashes to 1.
        return this.height ^ ((i << 16) | (i >>> 16));
    }

    static {
        new Size(0, 0);
    }
}
