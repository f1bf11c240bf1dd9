package com.prirero.android.exception;

/** Thrown when bitmap data cannot be decoded.
 *
 */
public class BitmapDecoderException extends Exception {
    private static final long serialVersionUID = -7057916622901142376L;

    /**
     * The message includes the source URI, so the log shows which data failed to decode.
     */
    public BitmapDecoderException(String sourceUri) {
        super("The Bitmap data could not be decoded from "+sourceUri);
    }
}
