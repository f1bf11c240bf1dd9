package o;

/**
 * Token for the asterisk character.
 */
public final class WildcardSeparator extends CharToken {

    /**
     * Always represents the single character '*'; takes no arguments.
     */
    public WildcardSeparator() {
        super('*');
    }
}
