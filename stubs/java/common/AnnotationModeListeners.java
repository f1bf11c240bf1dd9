package common;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. */
public interface AnnotationModeListeners {
    interface CreationModeListener {
        void onEnterAnnotationCreationMode(AnnotationCreationController controller);

        void onChangeAnnotationCreationMode(AnnotationCreationController controller);

        void onExitAnnotationCreationMode(AnnotationCreationController controller);
    }

    /** Told of the editing of a selected annotation, which the plain viewer stand-in never starts. */
    interface EditingModeListener {
        void onEnterAnnotationEditingMode(AnnotationEditingContext controller);

        void onChangeAnnotationEditingMode(AnnotationEditingContext controller);

        void onExitAnnotationEditingMode(AnnotationEditingContext controller);
    }
}
