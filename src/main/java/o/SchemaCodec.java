/*
 * Declares a schema codec that exposes fields, writes ranges, merges input and supplies a
 * deserializer; Factory builds instances and ClosureLookup resolves closures by type.
 */
package o;

import java.io.IOException;

public interface SchemaCodec {

    FieldInfo[] getFields();

    void writeRange(ClosureLookup lookup, long offset, long count);
    boolean mergeFrom(Input input) throws IOException;

    Deserializer getDeserializer();

    /** Creates codec instances. */
    interface Factory {
        SchemaCodec create(int type, FieldInfo gridColumn, boolean strict,
                           java.util.List<FieldInfo> columns, Closure framework);
    }

    interface ClosureLookup {
        Closure find(int type);
    }
}
