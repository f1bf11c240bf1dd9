/*
 * Resolves services by class from one static container built from defaults at class
 * initialization.
 */
package app;

public class ServiceLocator {
	private static final ServiceContainer instance = new ServiceContainer(ContainerDefaults.create());

	public static <T extends Service> T get(Class<T> klass) {
		return instance.resolve(klass);
	}
}
