package core;

/** An app lock reset code as it is stored: whom it was made for (the branding) and the code that the reset link carries. */
public final class ResetCode {
    public String ownerId;
    public String code;
}
