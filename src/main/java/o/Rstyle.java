/*
 * Holds a private string-to-integer map that starts empty, and nothing else.
 */
package o;

import java.util.HashMap;
import java.util.Map;

public final class Rstyle {
    private final Map<String, Integer> ids = new HashMap<>();

    public Rstyle() {
    }
}
