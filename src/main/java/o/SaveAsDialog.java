/*
 * DialogBase subclass exposing an AtomicInteger counter that starts at zero.
 */
package o;

import java.util.concurrent.atomic.AtomicInteger;

public class SaveAsDialog extends DialogBase {
    public final AtomicInteger counter = new AtomicInteger();

    SaveAsDialog() {
    }
}
