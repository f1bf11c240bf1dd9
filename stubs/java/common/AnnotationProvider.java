package common;

import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import o.ErrorEventStatusCompanion;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. The opened document's annotations, kept in memory (the plain viewer writes none into the file). */
public class AnnotationProvider {
    private final List<ErrorEventStatusCompanion> annotations = new ArrayList<>();
    boolean modified;

    public void addAnnotationToPage(ErrorEventStatusCompanion annotation) {
        annotations.add(annotation);
        modified = true;
    }

    public List<ErrorEventStatusCompanion> getAllAnnotationsOfType(EnumSet<AnnotationType> types) {
        List<ErrorEventStatusCompanion> found = new ArrayList<>();
        for (ErrorEventStatusCompanion annotation : annotations) {
            if (types.contains(annotation.toViewConnectivity())) found.add(annotation);
        }
        return found;
    }
}
