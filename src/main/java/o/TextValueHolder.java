package o;

public interface TextValueHolder {
    void setValue(TextValue textValue);

    TextValue getValue();

    /**
     * Returns whether this object holds a non-empty text value.
     * @return true when the value is not null and not empty.
     */
    default boolean hasValue() {
        TextValue value = getValue();
        // Null and zero-length values count as no value; the value must be a CharSequence.
        if (value != null && ((CharSequence) value).length() > 0) {
            return true;
        }
        return false;
    }
}
