/*
 * Gathers the inputs for signing: the form field, the output stream, and optional biometric data,
 * appearance, metadata, signature contents and an Integer. The public constructor delegates to a
 * private one that first calls ik.b with a condition on the two mutually exclusive inputs. The
 * nested Builder takes the field and destination at construction and exposes the other values as
 * public fields.
 */
package o;

import com.pspdfkit.signatures.BiometricSignatureData;
import com.pspdfkit.signatures.SignatureAppearance;
import com.pspdfkit.signatures.SignatureMetadata;

import java.io.OutputStream;

public class SigningParameters {
    private SignatureFieldHandle formField;
    private OutputStream destination;
    private BiometricSignatureData biometricData;
    private SignatureAppearance appearance;
    private SignatureMetadata metadata;
    private SignatureContentSource signatureContents;
    private Integer integer;

    public SigningParameters(SignatureFieldHandle _formField, OutputStream _destination, BiometricSignatureData _biometricData, SignatureAppearance _appearance, SignatureMetadata _metadata, SignatureContentSource _signatureContents, Integer _integer, byte _marker) {
        this(_formField, _destination, _biometricData, _appearance, _metadata, _signatureContents, _integer);
    }

    private SigningParameters(SignatureFieldHandle _formField, OutputStream _destination, BiometricSignatureData _biometricData, SignatureAppearance _appearance, SignatureMetadata _metadata, SignatureContentSource _signatureContents, Integer _integer) {
        // The condition holds when at most one of signature contents and biometric data is
        // non-null. The message states that the two can't be used together.
        com.pspdfkit.internal.ik.b(_signatureContents == null || _biometricData == null, "signatureContents and biometricSignatureData can't be used together.");
        formField = _formField;
        destination = _destination;
        biometricData = _biometricData;
        appearance = _appearance;
        metadata = _metadata;
        signatureContents = _signatureContents;
        integer = _integer;
    }

    public static final class Builder {
        /**
         * The field and destination are final and set only in the constructor, after each is
         * passed to ik.a together with its name.
         */
        public final SignatureFieldHandle formField;
        public final OutputStream destination;
        /**
         * The optional values stay null until a caller assigns them.
         */
        public BiometricSignatureData biometricData;
        public SignatureAppearance appearance;
        public SignatureMetadata metadata;
        public SignatureContentSource signatureContents;
        public Integer integer;

        public Builder(SignatureFieldHandle _formField, OutputStream _destination) {
            com.pspdfkit.internal.ik.a(_formField, "signatureFormField");
            com.pspdfkit.internal.ik.a(_destination, "destination");
            formField = _formField;
            destination = _destination;
        }
    }
}
