/*
 * Singleton Firebase component factory that builds a ComponentHolder.Instance from the
 * ComponentDependency resolved through the given container.
 */
package o;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class SettingsComponentFactory implements ComponentFactory {
  public static final SettingsComponentFactory INSTANCE = new SettingsComponentFactory();

  /**
   * Private, so INSTANCE is the only instance.
   */
  private SettingsComponentFactory() {}

  @Override
  public final Object create(ComponentContainer container) {
    return new ComponentHolder.Instance(
        container.get(ComponentDependency.class));
  }
}
