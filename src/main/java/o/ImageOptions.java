/*
 * Declares three typed property keys for an image's destination string, whether its replacement
 * text is a link, and its size.
 */
package o;

public abstract class ImageOptions {
    public static final PropertyKey<String> DESTINATION = new PropertyKey<>("image-destination");
    public static final PropertyKey<Boolean> REPLACEMENT_TEXT_IS_LINK = new PropertyKey<>("image-replacement-text-is-link");
    public static final PropertyKey<ImageSize> SIZE = new PropertyKey<>("image-size");
}
