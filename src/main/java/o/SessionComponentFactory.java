/*
 * Singleton Firebase ComponentFactory that builds a new SessionComponent on every create call,
 * from the SessionService it gets from the container.
 */
package o;

import com.google.firebase.components.ComponentFactory;

public final class SessionComponentFactory implements ComponentFactory
{
    public static final SessionComponentFactory INSTANCE;
    
    static {
        INSTANCE = new SessionComponentFactory();
    }
    
    /**
     * Private, so INSTANCE is the only instance.
     */
    private SessionComponentFactory() {
    }
    
    @Override
    public final Object create(final com.google.firebase.components.ComponentContainer componentContainer) {
        return new SessionComponent(componentContainer.get(SessionService.class));
    }
}
