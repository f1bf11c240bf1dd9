/*
 * Holds RSA key values: modulus, exponent and a stated bit length, plus attributes, and passes the
 * id and session metadata to the base class.
 */
package o;

import java.math.BigInteger;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RsaKey extends BaseKey {
    public final BigInteger modulus;
    public final BigInteger exponent;
    /**
     * Stored as passed, not computed from modulus, so it can differ from modulus.bitLength().
     */
    public final int bitLength;
    public final Map<String, String> attributes;
    /**
     * Starts false; being atomic, it can be read and changed across threads without locking.
     */
    final AtomicBoolean closed = new AtomicBoolean(false);

    public RsaKey(BigInteger modulus, BigInteger exponent, int bitLength,
                  String id, Map<String, String> attributes, Map<String,String> sessionMetaData) {
        super(id, sessionMetaData);
        this.modulus = modulus;
        this.exponent = exponent;
        this.bitLength = bitLength;
        this.attributes = attributes;
    }
}
