package o;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface RecordStore {
    Object delete(String str, Continuation<? super Unit> continuation);

    Object insert(String str, Map<String, ? extends Object> map, Continuation<? super Unit> continuation);

    Object query(String str, Continuation<? super List<? extends Map<String, ? extends Object>>> continuation);
}
