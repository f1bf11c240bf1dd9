/*
 * Declares a component type with a shared DefaultWearableWithoutPlayStore instance.
 */
package o;

public interface WearableWithoutPlayStore extends ComponentTypes.Component {

  WearableWithoutPlayStore DEFAULT = new DefaultWearableWithoutPlayStore();
}
