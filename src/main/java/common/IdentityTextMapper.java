/*
 * Returns the given string unchanged as its CharSequence mapping.
 */
package common;

public final class IdentityTextMapper implements TextMapper {
    @Override
    public final CharSequence map(String text) {
        return text;
    }
}
