/*
 * Viewer-list listener that keeps an image-URI source and a viewer callback. It receives each item
 * through onItem.
 */
package o;

public final class ImageUriViewerHolder implements ViewerList.Listener {
    public final ImageUriItem.Source uriSource;
    public final ViewerCallback viewerCallback;

    public ImageUriViewerHolder(ImageUriItem.Source uriSource, ViewerCallback viewerCallback) {
        this.uriSource = uriSource;
        this.viewerCallback = viewerCallback;
    }

    @Override // o.ViewerList.Listener
    public final void onItem(Object obj) {
        // The cast means any item that is not an ImageUriItem throws ClassCastException.
        ImageUriItem item = (ImageUriItem) obj;
    }
}
