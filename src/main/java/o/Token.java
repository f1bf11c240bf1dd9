/*
 * Immutable record of a piece of text with its type code and start offset. The three-argument
 * constructor sets end to -1, so end stays -1 unless it is given.
 */
package o;

public class Token
{
    public final int end;
    public final int start;
    public final String text;
    public final int type;
    
    public Token(final String text, final int type, final int start) {
        this.text = text;
        this.type = type;
        this.start = start;
        this.end = -1;
    }
    
    public Token(final String text, final int type, final int start, final int end) {
        this.text = text;
        this.type = type;
        this.start = start;
        this.end = end;
    }
}
