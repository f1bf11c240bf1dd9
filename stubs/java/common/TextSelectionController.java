package common;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. The controller of a mode of the viewer, handed to the views that show that mode. */
public interface TextSelectionController {
}
