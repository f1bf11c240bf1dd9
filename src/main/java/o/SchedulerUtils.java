package o;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.Callable;

/**
 * <p>Utilities for schedulers.</p>
 */
public final class SchedulerUtils {

    /**
     * Invokes the given {callable} and if it returns {null} a {NullPointerException}
     * will be thrown.
     *
     * @param callable the callable to invoke, not {null}
     * @return the result of the callable, not {null}
     */
    public static Scheduler callNonNull(Callable<Scheduler> callable) {
        try {
            // A null result is turned into a NullPointerException, so callers never receive null.
            Scheduler result = callable.call();
            if (result == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return result;
        } catch (Throwable e) {
            // This also catches the NullPointerException above; runtime exceptions and errors
            // propagate unchanged, and checked ones are wrapped.
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

}
