/*
 * Forwards provider lookups by name and integer to a ServiceRef loaded once per instance.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public class ServiceProvider {
    private final ServiceRef service = ServiceLoaders.load(ServiceRef.class);

    public List<Provider> find(String name, int i) {
        // With no ServiceRef loaded, this returns a new empty list instead of failing.
        if (this.service == null) {
            return new ArrayList<>();
        }
        return this.service.find(name, i);
    }
}
