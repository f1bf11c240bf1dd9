/*
 * Computes an int for an alignment line; the extra value defaults to null.
 */
package o;

import androidx.compose.ui.layout.AlignmentLine;

public interface AlignmentCalculator {
    int calculate(AlignmentLine line);

    default Object getExtra() {
        return null;
    }
}
