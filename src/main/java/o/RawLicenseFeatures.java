/*
 * Library message subclass built from LicenseFeatures.DEFAULT; the package-private byte
 * constructor ignores its argument and delegates to the private one.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class RawLicenseFeatures extends zbue implements zbvy {
    private RawLicenseFeatures() {
        super(LicenseFeatures.DEFAULT);
    }

    RawLicenseFeatures(byte ignored) {
        this();
    }
}
