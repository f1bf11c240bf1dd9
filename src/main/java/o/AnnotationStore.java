/*
 * Declares an annotation store's operations: flushing, lookup by id and type, counting per
 * document, loading and adding batches, saving with a listener, and resetting. Only flush declares
 * IOException.
 */
package o;

import java.io.IOException;
import java.util.List;

public interface AnnotationStore {
    void flush() throws IOException;
    long findAnnotation(long id, LookupType type);
    int countAnnotations(long documentID, List<? extends AnnotationEntry> types);
    boolean loadAnnotations(AnnotationBatch pageIndex , boolean loadAll, LoadPolicy.LoadInfo pagePlatformInfo, LoadPolicy callback);
    boolean addAnnotations(long pageIndex, AnnotationBatch dirty, List<? extends AnnotationEntry> annotations);
    void saveAnnotations(long size, long index, List<? extends AnnotationEntry> annotations, SaveListener listener);
    void reset(AnnotationBatch oldControl);
}
