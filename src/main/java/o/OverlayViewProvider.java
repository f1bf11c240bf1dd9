/*
 * Abstract ViewProvider whose subclasses supply a list of overlay views; construction throws
 * InvalidPSPDFKitLicenseException whenever the check in the constructor returns false.
 */
package o;

import android.view.View;

import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayViewProvider implements ViewProvider {
    public final List<Object> attachedObjects = new ArrayList<>();

    public abstract List<View> overlayViews();

    protected OverlayViewProvider() {
        if (!com.pspdfkit.internal.uf.j().a()) {
            throw new InvalidPSPDFKitLicenseException("Using the OverlayViewProvider requires the annotations component.");
        }
    }
}
