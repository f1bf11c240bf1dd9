/*
 * Registry where callers add and remove start and finish listeners and pass a callback to
 * whenEmpty.
 */
package o;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ListenerRegistry {
  void addListener(StateListener startListener);

  void addListener(FinishListener finishListener);

  void whenEmpty(Function0<Unit> callback);

  void removeListener(StateListener startListener);

  void removeListener(FinishListener finishListener);
}
