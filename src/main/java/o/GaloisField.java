/*
 * Implements arithmetic in a binary finite field of a given size, defined by a reduction
 * polynomial, using precomputed power and logarithm tables. Addition is XOR, and multiplication
 * adds logarithms modulo size - 1 and looks the sum up in the power table. Shared constant
 * instances cover the field sizes used.
 */
package o;

public final class GaloisField {
    /**
     * Each constant passes the reduction polynomial, the field size and a generator base, in that
     * order.
     */
    public static final GaloisField GF256_POLY_11D = new GaloisField(285, 256, 0);
    public static final GaloisField GF256_POLY_12D = new GaloisField(301, 256, 1);
    public static final GaloisField GF16 = new GaloisField(19, 16, 1);
    public static final GaloisField GF64 = new GaloisField(67, 64, 1);
    public static final GaloisField GF1024 = new GaloisField(1033, 1024, 1);
    public static final GaloisField GF4096 = new GaloisField(4201, 4096, 1);
    final int generatorBase;
    final int[] logTable;
    final int[] expTable;
    final int size;
    private final int primitive;
    /**
     * Constant polynomials zero and one over this field, built after the tables.
     */
    final GaloisPolynomial zero;
    private final GaloisPolynomial one;

    private GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        // Build the exponent and logarithm tables used for multiplication.
        int value = 1;
        // Each entry doubles the previous one and reduces by XOR with the polynomial once it
        // reaches size. For GF16 (19) the powers run 1, 2, 4, 8 and then 16, which becomes (16 ^
        // 19) & 15 = 3.
        for (int i = 0; i < size; i++) {
            this.expTable[i] = value;
            value <<= 1;
            if (value >= size) {
                value = (value ^ primitive) & (size - 1);
            }
        }
        // Only size - 1 distinct powers exist, so logTable[0] stays 0; multiply therefore handles
        // zero operands separately.
        for (int i = 0; i < size - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
        this.zero = new GaloisPolynomial(this, new int[]{0});
        this.one = new GaloisPolynomial(this, new int[]{1});
    }

    final int multiply(int first, int second) {
        if (first == 0 || second == 0) {
            return 0;
        }
        int[] expTable = this.expTable;
        int[] logTable = this.logTable;
        // Exponents repeat every size - 1 steps, hence the modulo. In GF16, 3 * 8 gives log 4 + 3
        // = 7, and expTable[7] = 11.
        return expTable[(logTable[first] + logTable[second]) % (this.size - 1)];
    }

    @Override
    public final String toString() {
        return "GF(0x" + Integer.toHexString(this.primitive) + ',' + this.size + ')';
    }

    /**
     * In characteristic two, addition and subtraction are the same XOR.
     */
    static int add(int first, int second) {
        return first ^ second;
    }
}
