/*
 * Gives Glide's TransitionOptions a concrete type, adding no options beyond the inherited ones.
 */
package app;

import com.bumptech.glide.TransitionOptions;

public final class GenericTransitionSettings<TranscodeType> extends TransitionOptions<GenericTransitionSettings<TranscodeType>, TranscodeType> {
}
