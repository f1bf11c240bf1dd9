/*
 * Orders Token objects by ascending cost, using the difference of their cost fields as the
 * comparison result.
 */
package o;

import java.util.Comparator;

final class TokenComparator implements Comparator {

    private TokenEncoder encoder;

    TokenComparator(TokenEncoder src) {
        this.encoder = src;
    }

    @Override
    public int compare(Object l, Object r) {
        Token left = (Token) l;
        Token right = (Token) r;
        return left.cost - right.cost;
    }
}
