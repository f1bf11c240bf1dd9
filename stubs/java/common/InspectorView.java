package common;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. The panel of the properties of a mode's annotations; the plain stand-in shows none and keeps the bound controller. */
public class InspectorView<T> {
    public final InspectorContainer container;
    public T controller;

    public InspectorView(InspectorContainer container) {
        this.container = container;
    }

    public void bind(T controller) {
        this.controller = controller;
    }

    public void unbind() {
        controller = null;
    }
}
