/*
 * Keeps the ModelFileIndexes given at construction; loading the class also creates a GmsLogger
 * tagged ModelFileHelper.
 */
package o;

import com.google.android.gms.common.internal.GmsLogger;

public class ModelFileHeader {
    private final ModelFileIndexes indexes;

    static {
        new GmsLogger("ModelFileHelper", "");
        (new Object[1])[0] = "translate";
        (new Object[1])[0] = "custom";
        (new Object[1])[0] = "base";
    }

    public ModelFileHeader(ModelFileIndexes modelFileIndexes) {
        this.indexes = modelFileIndexes;
    }
}
