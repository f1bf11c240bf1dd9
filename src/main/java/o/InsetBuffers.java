/*
 * Holds two private lists, one of strings and one of int arrays.
 */
package o;

import java.util.ArrayList;
import java.util.List;

final class InsetBuffers {

    private final List<String> strings = new ArrayList<>();

    private final List<int[]> arrays = new ArrayList<>();

}
