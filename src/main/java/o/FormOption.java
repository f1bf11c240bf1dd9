/*
 * Holds a form choice's value and label, both copied from a NativeFormOption at construction.
 * Equality and hashing use both strings, so two options match only when both their value and their
 * label match.
 */
package o;

import com.pspdfkit.internal.jni.NativeFormOption;

public final class FormOption
{
    public final String label;
    private final String value;
    
    FormOption(final NativeFormOption nativeFormOption) {
        this.value = nativeFormOption.getValue();
        this.label = nativeFormOption.getLabel();
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FormOption)) {
            return false;
        }
        final FormOption formOption = (FormOption)o;
        return this.value.equals(formOption.value) && this.label.equals(formOption.label);
    }
    
    @Override
    public final int hashCode() {
        // Combines both fields, as equals does, so that equal options get equal hashes.
        return this.value.hashCode() * 31 + this.label.hashCode();
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("FormOption{value='");
        sb.append(this.value);
        sb.append('\'');
        sb.append(", label='");
        sb.append(this.label);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
