package common;

import android.content.Context;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. */
public class AnnotationCreationToolbar extends ContextualToolbar<AnnotationCreationController> {
    public AnnotationCreationToolbar(Context context) {
        super(context);
    }
}
