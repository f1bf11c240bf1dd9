package o;

/**
 * Binds an image source to each image holder it is given.
 */
public final class ImageSourceBinder implements Viewers.Consumer {

    public final ImageUriHolder.Source source;

    public ImageSourceBinder(ImageUriHolder.Source source) {
        this.source = source;
    }

    @Override
    public void accept(Object imageHolder) {
        ((ImageUriHolder) imageHolder).bind(source);
    }
}
