/*
 * Adds a configuration option keyed by camerax.core.useCaseEventCallback, plus a default getter
 * that reads it.
 */
package o;

import androidx.camera.core.UseCase;
import androidx.camera.core.impl.Config;

public interface EdgeEffect extends IconCompat
{
    public static final Config.BuiltInFictitiousFunctionClassFactory<UseCase.findIgnoreUnknownProperties> USE_CASE_EVENT_CALLBACK = new TypedOption<>("camerax.core.useCaseEventCallback", UseCase.findIgnoreUnknownProperties.class, null);
    
    /**
     * Passes the caller's callback to retrieve along with the option key, as the fallback
     * argument.
     */
    default UseCase.findIgnoreUnknownProperties getEventCallback(final UseCase.findIgnoreUnknownProperties callback) {
        return this.retrieve(EdgeEffect.USE_CASE_EVENT_CALLBACK, callback);
    }
}
