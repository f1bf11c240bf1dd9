/*
 * Holds a 3x3 transform as nine doubles and defines four quarter-turn rotation constants.
 * Instances come only from the private constructor, so only the four constants are created here.
 * Equality and hashing compare all nine values by bit pattern. toString names a matching rotation
 * or else lists every value. writeTo serializes the values row by row through BufferWriter.
 */
package o;

import java.nio.ByteBuffer;

public final class Matrix {

    /**
     * Arguments follow the constructor order a, b, c, d, u, v, w, tx, ty, so ROTATE_0 has a=d=w=1
     * and every other value zero, the identity.
     */
    public static final Matrix ROTATE_0 = new Matrix(1, 0, 0, 1, 0, 0, 1, 0, 0);
    /**
     * ROTATE_90 sets b=1 and c=-1 in the 2x2 block, ROTATE_180 negates a and d, and ROTATE_270
     * flips the signs of b and c from ROTATE_90.
     */
    public static final Matrix ROTATE_90 = new Matrix(0, 1, -1, 0, 0, 0, 1, 0, 0);
    public static final Matrix ROTATE_180 = new Matrix(-1, 0, 0, -1, 0, 0, 1, 0, 0);
    public static final Matrix ROTATE_270 = new Matrix(0, -1, 1, 0, 0, 0, 1, 0, 0);

    private double a;
    private double b;
    private double c;
    private double d;
    private double u;
    private double v;
    private double w;
    private double tx;
    private double ty;

    /**
     * Parameter order differs from the row order writeTo uses, so arguments must follow this
     * signature rather than the serialized layout.
     */
    private Matrix(double a, double b, double c, double d, double u, double v, double w, double tx, double ty) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.u = u;
        this.v = v;
        this.w = w;
        this.tx = tx;
        this.ty = ty;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Double.compare rather than == makes NaN equal to NaN and 0.0 unequal to -0.0, which
        // keeps equals consistent with the doubleToLongBits hashing.
        if (java.lang.Double.compare(((Matrix) o).a, a) != 0) return false;
        if (java.lang.Double.compare(((Matrix) o).b, b) != 0) return false;
        if (java.lang.Double.compare(((Matrix) o).c, c) != 0) return false;
        if (java.lang.Double.compare(((Matrix) o).d, d) != 0) return false;
        if (java.lang.Double.compare(((Matrix) o).tx, tx) != 0) return false;
        if (java.lang.Double.compare(((Matrix) o).ty, ty) != 0) return false;
        if (java.lang.Double.compare(((Matrix) o).u, u) != 0) return false;
        if (java.lang.Double.compare(((Matrix) o).v, v) != 0) return false;
        return java.lang.Double.compare(((Matrix) o).w, w) == 0;
    }

    @Override
    public final int hashCode() {
        // Each value's 64-bit pattern is folded to 32 bits by xoring its halves, as
        // Double.hashCode does, and the values are combined with factor 31. The field order
        // differs from equals, but the same nine values are covered.
        long temp = java.lang.Double.doubleToLongBits(u);
        int result = (int)(temp ^ (temp >>> 32));
        long temp2 = java.lang.Double.doubleToLongBits(v);
        result = 31 * result + (int)(temp2 ^ (temp2 >>> 32));
        long temp3 = java.lang.Double.doubleToLongBits(w);
        result = 31 * result + (int)(temp3 ^ (temp3 >>> 32));
        long temp4 = java.lang.Double.doubleToLongBits(a);
        result = 31 * result + (int)(temp4 ^ (temp4 >>> 32));
        long temp5 = java.lang.Double.doubleToLongBits(b);
        result = 31 * result + (int)(temp5 ^ (temp5 >>> 32));
        long temp6 = java.lang.Double.doubleToLongBits(c);
        result = 31 * result + (int)(temp6 ^ (temp6 >>> 32));
        long temp7 = java.lang.Double.doubleToLongBits(d);
        result = 31 * result + (int)(temp7 ^ (temp7 >>> 32));
        long temp8 = java.lang.Double.doubleToLongBits(tx);
        result = 31 * result + (int)(temp8 ^ (temp8 >>> 32));
        long temp9 = java.lang.Double.doubleToLongBits(ty);
        return 31 * result + (int)(temp9 ^ (temp9 >>> 32));
    }

    @Override
    public final String toString() {
        // These checks go through equals, so a matrix holding -0.0 where a constant holds 0.0
        // falls through to the generic form.
        if (equals(ROTATE_0)) {
            return "Rotate 0\u00B0";
        } else if (equals(ROTATE_90)) {
            return "Rotate 90\u00B0";
        } else if (equals(ROTATE_180)) {
            return "Rotate 180\u00B0";
        } else if (equals(ROTATE_270)) {
            return "Rotate 270\u00B0";
        } else {
            // The generic form lists u, v and w first, unlike the constructor and serialization
            // orders.
            final java.lang.StringBuilder sb = new java.lang.StringBuilder();
            sb.append("Matrix{");
            sb.append("u=").append(u);
            sb.append(", v=").append(v);
            sb.append(", w=").append(w);
            sb.append(", a=").append(a);
            sb.append(", b=").append(b);
            sb.append(", c=").append(c);
            sb.append(", d=").append(d);
            sb.append(", tx=").append(tx);
            sb.append(", ty=").append(ty);
            sb.append('}');
            return sb.toString();
        }
    }

    // Row by row: a, b, u / c, d, v / tx, ty, w; the u, v, w column uses its own encoding.
    public final void writeTo(final ByteBuffer byteBuffer) {
        // Values are written at the buffer's current position in this fixed sequence, so a reader
        // must take them back in the same order.
        BufferWriter.writeTransformValue(byteBuffer, a);
        BufferWriter.writeTransformValue(byteBuffer, b);
        BufferWriter.writeProjectionValue(byteBuffer, u);
        BufferWriter.writeTransformValue(byteBuffer, c);
        BufferWriter.writeTransformValue(byteBuffer, d);
        BufferWriter.writeProjectionValue(byteBuffer, v);
        BufferWriter.writeTransformValue(byteBuffer, tx);
        BufferWriter.writeTransformValue(byteBuffer, ty);
        BufferWriter.writeProjectionValue(byteBuffer, w);
    }
}
