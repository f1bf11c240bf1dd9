package common;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. The panel of the properties of a mode's annotations. */
public interface AnnotationCreationInspector {
    void bind(AnnotationCreationController controller);

    void unbind();
}
