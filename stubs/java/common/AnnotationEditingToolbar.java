package common;

import android.content.Context;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. */
public class AnnotationEditingToolbar extends ContextualToolbar<AnnotationEditingContext> {
    public AnnotationEditingToolbar(Context context) {
        super(context);
    }
}
