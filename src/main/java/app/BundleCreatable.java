/*
 * Marks types that a Creator can rebuild from a Bundle of arguments.
 */
package app;

import android.os.Bundle;

public interface BundleCreatable {

    interface Creator<T extends BundleCreatable> {
        T createFromBundle(Bundle args);
    }
}
