/*
 * Supplies an image source and a document object to callers.
 */
package o;

public interface DocumentSourceProvider {

    public ImageSource getImageDocumentSource();

    public getIsLeftEyeOpenProbability getDocument();
}
