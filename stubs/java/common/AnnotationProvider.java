package common;

import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import o.PageAnnotation;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. The opened document's annotations, kept in memory (the plain viewer writes none into the file). */
public class AnnotationProvider {
    private final List<PageAnnotation> annotations = new ArrayList<>();
    boolean modified;

    public void addAnnotationToPage(PageAnnotation annotation) {
        annotations.add(annotation);
        modified = true;
    }

    public List<PageAnnotation> getAllAnnotationsOfType(EnumSet<AnnotationType> types) {
        List<PageAnnotation> found = new ArrayList<>();
        for (PageAnnotation annotation : annotations) {
            if (types.contains(annotation.toViewConnectivity())) found.add(annotation);
        }
        return found;
    }
}
