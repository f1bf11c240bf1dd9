/*
 * Mutable holder for a list of StoreEntry items, the File behind them and a StoreMode.
 */
package o;

import java.io.File;
import java.util.ArrayList;

public final class FileBackedStore {
    ArrayList<StoreEntry> entries = new ArrayList<>();
    File file;
    /**
     * Starts as StoreMode.DEFAULT until a caller changes it.
     */
    StoreMode mode = StoreMode.DEFAULT;
}
