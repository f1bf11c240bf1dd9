/*
 * Singleton component factory whose create ignores the container and returns a new CommonComponent
 * on each call.
 */
package o;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.internal.CommonComponentRegistrar;

public final class LibraryComponentFactory implements ComponentFactory
{
    /**
     * The only instance; the private constructor stops others being made.
     */
    public static final LibraryComponentFactory INSTANCE;
    
    static {
        INSTANCE = new LibraryComponentFactory();
    }
    
    private LibraryComponentFactory() {
    }
    
    @Override
    public final Object create(final ComponentContainer componentContainer) {
        // Reads the registrar's field; the value itself is not used.
        final int registrarConstant = CommonComponentRegistrar.ProtoBufTypeBuilder;
        return new CommonComponent();
    }
}
