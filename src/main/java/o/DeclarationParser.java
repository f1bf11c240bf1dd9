/*
 * Turns a string of "name: value;" declarations into a lazy sequence. parse wraps the string in an
 * iterable, and hasNext does all the parsing: it fills one shared declaration, moves the read
 * position past it, and reports whether a non-empty name and value were found. next only hands
 * back that shared object. Callers must call hasNext once before each next, and copy the result
 * before the following hasNext.
 */
package o;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class DeclarationParser {
    public abstract Iterable<StyleDeclaration> parse(String str);

    public static final class DeclarationParserImpl extends DeclarationParser {
        @Override
        public final Iterable<StyleDeclaration> parse(String str) {
            return new DeclarationIterable(str);
        }

        static final class DeclarationIterable implements Iterable<StyleDeclaration> {
            final String source;

            DeclarationIterable(String str) {
                this.source = str;
            }

            @Override
            public final Iterator<StyleDeclaration> iterator() {
                // Each new iterator starts at index 0, so the same iterable can be walked more
                // than once.
                return new DeclarationIterator((byte) 0);
            }

            /** Reads "name: value;" pairs from the source one at a time, reusing a single declaration object. */
            final class DeclarationIterator implements Iterator<StyleDeclaration> {
                private final StyleDeclaration current = new StyleDeclaration();
                private final java.lang.StringBuilder buffer = new java.lang.StringBuilder();
                private final int length;
                private DeclarationIterable owner;
                /**
                 * Index where the next scan resumes. It moves only when a declaration is found:
                 * just past its ';', or to the end for a trailing one.
                 */
                private int position;

                private DeclarationIterator() {
                    this.owner = DeclarationIterable.this;
                    this.length = this.owner.source.length();
                }

                DeclarationIterator(byte b) {
                    this();
                }

                @Override
                public final boolean hasNext() {
                    // Clearing the shared declaration first means hasNext returns false, and next
                    // throws, whenever this scan finds nothing.
                    StyleDeclaration styleDeclaration = this.current;
                    styleDeclaration.name = "";
                    styleDeclaration.value = "";
                    this.buffer.setLength(0);
                    String str = null;
                    String str2 = null;
                    // z marks whitespace after part of a name. The next non-space character
                    // restarts the name, so "foo bar: x" yields the name "bar".
                    boolean z = false;
                    int i = this.position;
                    // For "color: red; margin : 0", the first call yields color/red and sets
                    // position to 11. The second yields margin/0 through the trailing branch, and
                    // the third returns false.
                    while (i < this.length) {
                        char charAt = this.owner.source.charAt(i);
                        if (str == null) {
                            if (':' == charAt) {
                                // A ':' with nothing buffered leaves the name unset, so scanning
                                // stays in name mode.
                                if (this.buffer.length() > 0) {
                                    str = this.buffer.toString().trim();
                                }
                                this.buffer.setLength(0);
                            } else if (';' == charAt) {
                                // A ';' before any ':' drops the buffered text, because a name
                                // without a value is not a declaration.
                                this.buffer.setLength(0);
                            } else if (Character.isWhitespace(charAt)) {
                                if (this.buffer.length() > 0) {
                                    z = true;
                                }
                            } else if (z) {
                                this.buffer.setLength(0);
                                this.buffer.append(charAt);
                                z = false;
                            } else {
                                this.buffer.append(charAt);
                            }
                        } else if (str2 == null) {
                            // Leading whitespace in a value is skipped and inner whitespace is
                            // kept; trim removes what trails.
                            if (Character.isWhitespace(charAt)) {
                                if (this.buffer.length() > 0) {
                                    this.buffer.append(charAt);
                                }
                            } else if (';' == charAt) {
                                str2 = this.buffer.toString().trim();
                                this.buffer.setLength(0);
                                if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                                    this.position = i + 1;
                                    StyleDeclaration styleDeclaration2 = this.current;
                                    styleDeclaration2.name = str;
                                    styleDeclaration2.value = str2;
                                    break;
                                }
                            } else {
                                this.buffer.append(charAt);
                            }
                        }
                        i++;
                    }
                    // After a break the position is already set, and the trailing branch is
                    // skipped because the value is non-null.
                    i = this.length;
                    // A trailing declaration without a closing ';'
                    if (!(str == null || this.buffer.length() <= 0 || str2 != null)) {
                        str2 = this.buffer.toString().trim();
                        StyleDeclaration styleDeclaration3 = this.current;
                        styleDeclaration3.name = str;
                        styleDeclaration3.value = str2;
                        // Parking at the end makes the next call return false.
                        this.position = i;
                    }
                    return isCurrentValid();
                }

                private boolean isCurrentValid() {
                    String str = this.current.name;
                    String str2 = this.current.value;
                    return !TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2);
                }

                @Override
                public final StyleDeclaration next() {
                    // Does not advance, so repeated calls return the same object.
                    if (isCurrentValid()) {
                        return this.current;
                    }
                    throw new NoSuchElementException();
                }
            }
        }
    }
}
