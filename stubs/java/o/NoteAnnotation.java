package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. A note at a box of a page; the plain viewer draws no icon for it. */
public class NoteAnnotation extends PageAnnotation {
    public NoteAnnotation(int pageIndex, RectF boundingBox, String contents, String iconName) {
        super(AnnotationType.NOTE, pageIndex, boundingBox);
        BuiltInFictitiousFunctionClassFactory(contents);
    }
}
