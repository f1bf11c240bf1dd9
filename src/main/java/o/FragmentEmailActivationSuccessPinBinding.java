/*
 * Describes a content type by type id, content type and MIME type, built through an abstract
 * Builder.
 */
package o;

public abstract class FragmentEmailActivationSuccessPinBinding {
    /**
     * Rejects a null MIME type with NullPointerException and stores it directly in a
     * ContentTypeConfig.Builder. It also defaults the content type to ContentTypes.DEFAULT and
     * leaves the type id for the caller to set before build.
     */
    public static Builder forMimeType(String mimeType) {
        ContentTypeConfig.Builder builder = new ContentTypeConfig.Builder();
        if (mimeType == null) {
            throw new NullPointerException("Null mimeType");
        }
        builder.mimeType = mimeType;
        return builder.setContentType(ContentTypes.DEFAULT);
    }

    public abstract int getTypeId();

    public abstract ContentType getContentType();

    public abstract String getMimeType();

    /**
     * Builder for {@link FragmentEmailActivationSuccessPinBinding}.
     */
    public abstract static class Builder {
        public abstract Builder setTypeId(int typeId);

        public abstract Builder setContentType(ContentType value);

        public abstract FragmentEmailActivationSuccessPinBinding build();
    }
}
