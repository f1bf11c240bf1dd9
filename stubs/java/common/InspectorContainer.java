package common;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. Holds the inspectors of the annotation modes. */
public class InspectorContainer extends FrameLayout {
    public InspectorContainer(Context context) {
        super(context);
    }
}
