package o;

import android.view.ViewGroup;

import androidx.fragment.app.SpecialEffectsController;

/**
 * Supplies one controller per container view. As a single-method interface it can be given as a
 * lambda.
 */
public interface EffectsControllerFactory {

    /**
     * Creates the {@link SpecialEffectsController} for the {@link ViewGroup}.
     *
     * @param container The {@link ViewGroup} that this controller is associated with.
     */
    SpecialEffectsController createController(ViewGroup container);
}
