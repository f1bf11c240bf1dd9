package o;

/**
 * Messages that serialize themselves to bytes and report a type name.
 */
public interface Encodable {
    /**
     * Encodes the message into a byte array.
     *
     * @return the encoded bytes.
     */
    public byte[] toByteArray();

    /**
     * @return the encodable type name.
     */
    public String getTypeName();
}
