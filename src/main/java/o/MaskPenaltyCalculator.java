/*
 * Scores runs of equal cells in a module matrix, row by row or column by column, and checks
 * whether a column span holds no set cell.
 */
package o;

final class MaskPenaltyCalculator {
    // True if no cell of the column is set in rows [from, to).
    static boolean isColumnClear(byte[][] array, int col, int from, int to) {
        // Rows outside the array are skipped and count as clear, so a range may hang past either
        // edge.
        while (from < to) {
            if (from >= 0 && from < array.length && array[from][col] == 1) {
                return false;
            }
            from++;
        }
        return true;
    }

    // Penalty for runs of five or more equal cells in rows or columns.
    static int computePenalty(ModuleMatrix matrix, boolean isHorizontal) {
        int iLimit;
        int jLimit;
        if (isHorizontal) {
            iLimit = matrix.height;
        } else {
            iLimit = matrix.width;
        }
        if (isHorizontal) {
            jLimit = matrix.width;
        } else {
            jLimit = matrix.height;
        }
        byte[][] array = matrix.bytes;
        int penalty = 0;
        for (int i = 0; i < iLimit; i++) {
            int prevBit = -1;
            int numSameBitCells = 0;
            for (int j = 0; j < jLimit; j++) {
                byte bit = isHorizontal ? array[i][j] : array[j][i];
                if (bit == prevBit) {
                    numSameBitCells++;
                } else {
                    if (numSameBitCells >= 5) {
                        // A run of n cells, with n at least 5, scores 3 plus the excess over 5: a
                        // run of 5 gives 3 and a run of 7 gives 5.
                        penalty += (numSameBitCells - 5) + 3;
                    }
                    numSameBitCells = 1;
                    prevBit = bit;
                }
            }
            // A run that reaches the line's end meets no differing cell, so it is scored here.
            if (numSameBitCells >= 5) {
                penalty += (numSameBitCells - 5) + 3;
            }
        }
        return penalty;
    }
}
