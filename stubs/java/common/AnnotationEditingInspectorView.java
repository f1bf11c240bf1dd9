package common;

import android.content.Context;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. */
public class AnnotationEditingInspectorView extends InspectorView<AnnotationEditingContext> implements AnnotationEditingInspector {
    public AnnotationEditingInspectorView(Context context, InspectorContainer container) {
        super(container);
    }
}
