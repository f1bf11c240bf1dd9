/*
 * Abstract callbacks that receive ImageData through two separate methods, primary and secondary.
 */
package o;

public abstract class ImageDataHandler {
    public abstract void onPrimary(ImageData imageData);

    public abstract void onSecondary(ImageData imageData);
}
