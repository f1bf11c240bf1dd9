package common;

import java.util.List;

/**
 * Stores the given list by reference, without copying.
 */
public final class TypedItemsCallback implements ElementCallbacks.Callback {
  public final ElementKey.Type type;
  public final List items;

  @Override
  public final void bind(Object obj) {
    // Nothing to bind; the cast only checks the argument type
    ElementKey elementKey = (ElementKey) obj;
  }

  public TypedItemsCallback(ElementKey.Type type, List list) {
    this.type = type;
    this.items = list;
  }
}
