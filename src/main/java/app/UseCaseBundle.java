package app;

import androidx.camera.core.ViewPort;
import androidx.camera.core.UseCase;

import java.util.ArrayList;
import java.util.List;

/** Holds view port settings together with a list of {@link UseCase}s. */
public final class UseCaseBundle {

    private final ViewPort viewPort;

    private final List<UseCase> useCases;

    /** Creates an instance with the given view port settings and the associated {@link UseCase}s. */
    public UseCaseBundle(ViewPort viewPort, List<UseCase> useCases) {
        this.viewPort = viewPort;
        // The list is kept by reference, not copied, so later changes to it show through
        // getUseCases().
        this.useCases = useCases;
    }

    /** Returns the view port settings. */
    public ViewPort getViewPort() {
        return viewPort;
    }

    /** Returns the associated {@link UseCase}s. */
    public List<UseCase> getUseCases() {
        return useCases;
    }

    /** Collects view port settings and {@link UseCase}s. */
    public static final class Builder {
        public ViewPort state;
        /**
         * Starts empty and is never reassigned, so callers add use cases to it; state stays null
         * until set.
         */
        public final List<UseCase> useCases = new ArrayList<>();

    }
}
