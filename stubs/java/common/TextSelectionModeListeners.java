package common;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. */
public interface TextSelectionModeListeners {
    /** Told of text selection, which the plain viewer stand-in never starts. */
    interface Listener {
        void onEnterTextSelectionMode(TextSelectionController controller);

        void onExitTextSelectionMode(TextSelectionController controller);
    }
}
