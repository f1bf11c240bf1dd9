package app;

public final class GenericTransitionSettings<TranscodeType> extends TransitionSettings<GenericTransitionSettings<TranscodeType>, TranscodeType> {
}
