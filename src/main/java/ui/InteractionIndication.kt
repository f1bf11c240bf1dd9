/*
 * Builds press, hover, focus and drag feedback for an interaction source. rememberInstance takes
 * the color from the given holder or, if it is unspecified, from the theme. It wraps that color
 * and the theme's alpha values in state holders and passes them to the subclass's createInstance.
 * A launched effect then collects the source's interactions: presses go to the instance, and
 * hover, focus and drag go to its state layer, whose newest entry decides which animation starts.
 * equals and hashCode use the three constructor values.
 */
package ui

import kotlinx.coroutines.launch

internal sealed class InteractionIndication(
    private val isVoIP: Boolean,
    private val scale: Float,
    private val stateHolder: StateHolder<AnimatableValue>
) : IndicationFactory {

    /**
     * rememberInstance passes isVoIP as scroller, scale as elevation and 0 as flags, so subclasses
     * receive the constructor values through these parameters.
     */
    abstract fun createInstance(
        collapsed: InteractionSource,
        scroller: Boolean,
        elevation: Float,
        color: StateHolder<AnimatableValue>,
        alpha: StateHolder<Store>,
        composer: Composer,
        flags: Int
    ): InteractionIndicationInstance

    final override fun rememberInstance(source: InteractionSource, composer: Composer): IndicationInstance {
        // The outer group stays open until just before the return; the inner group covers only the
        // color choice, so the starts and ends must stay paired in this order.
        composer.startGroup(988743187)
        val theme = composer.consume(IndicationLocals.localTheme()) as IndicationTheme
        composer.startGroup(-1524341038)
        // Fall back to the theme's color when no color was given
        val color = if (stateHolder.value != AnimatableValue.Unspecified) {
            stateHolder.value
        } else {
            theme.defaultColor(composer)
        }
        composer.endGroup()
        // The instance reads color and alpha through these state holders rather than as fixed
        // values.
        val colorState = ScopedValues.rememberUpdatedState(color, composer)
        val alphaState = ScopedValues.rememberUpdatedState(theme.alphaValues(composer), composer)
        val instance = createInstance(source, isVoIP, scale, colorState, alphaState, composer, 0)
        // The effect is keyed on instance and source, and its scope is reused both for press
        // handling and for launching state-layer animations.
        ActionBarVisibility.launchedEffect(instance, source, {
            val coroutineScope2 = this
            source.interactions.collect { action ->
                if (action is PressInteraction.Press) {
                    instance.addPress(action, coroutineScope2)
                } else if (action is PressInteraction.Release) {
                    // Release and Cancel carry their original Press, so removal targets the same
                    // object that addPress received.
                    instance.removePress((action as PressInteraction.Release).press)
                } else if (action is PressInteraction.Cancel) {
                    instance.removePress((action as PressInteraction.Cancel).press)
                } else {
                    // Hover, focus and drag interactions drive the state layer
                    val trackerBar2 = instance.stateLayer
                    // This is kept as a flag because the target alpha is chosen from the incoming
                    // action, not from whichever entry ends up on top.
                    val isHoverEnter = action is HoverInteraction.Enter
                    if (isHoverEnter) {
                        trackerBar2.interactions.add(action)
                    } else if (action is HoverInteraction.Exit) {
                        trackerBar2.interactions.remove((action as HoverInteraction.Exit).enter)
                    } else if (action is FocusInteraction.Focus) {
                        trackerBar2.interactions.add(action)
                    } else if (action is FocusInteraction.Unfocus) {
                        trackerBar2.interactions.remove((action as FocusInteraction.Unfocus).focus)
                    } else if (action is DragInteraction.Start) {
                        trackerBar2.interactions.add(action)
                    } else if (action is DragInteraction.Stop) {
                        trackerBar2.interactions.remove((action as DragInteraction.Stop).start)
                    } else if (action is DragInteraction.Cancel) {
                        trackerBar2.interactions.remove((action as DragInteraction.Cancel).start)
                    } else {
                        // Any other interaction type leaves the list and the current animation
                        // unchanged.
                        return@collect
                    }
                    // The most recently added interaction that is still present wins; an empty
                    // list gives null.
                    val nextEffect = trackerBar2.interactions.lastOrNull()
                    if (trackerBar2.currentInteraction != nextEffect) {
                        if (nextEffect != null) {
                            // Example: with Focus and then Hover Enter in the list, a Hover Exit
                            // leaves Focus on top, but because the action is an Exit the target
                            // alpha is 0f.
                            val scaleRangeTo = if (isHoverEnter) {
                                trackerBar2.alpha.value.hoveredAlpha
                            } else if (action is FocusInteraction.Focus) {
                                trackerBar2.alpha.value.focusedAlpha
                            } else if (action is DragInteraction.Start) {
                                trackerBar2.alpha.value.draggedAlpha
                            } else {
                                0f
                            }
                            val orange = ComposerHelpers.incomingSpecFor(nextEffect)
                            coroutineScope2.launch {
                                updateBarAnimation(trackerBar2, scaleRangeTo, orange)
                            }
                        } else {
                            // When the list is empty, the outgoing spec comes from the interaction
                            // that was shown before.
                            val orange2 = ComposerHelpers.outgoingSpecFor(trackerBar2.currentInteraction)
                            coroutineScope2.launch {
                                resetBarAnimation(trackerBar2, orange2)
                            }
                        }
                        // This is recorded so the next event compares against the interaction now
                        // being shown.
                        trackerBar2.currentInteraction = nextEffect
                    }
                }
            }
        }, composer)
        composer.endGroup()
        return instance
    }
     override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InteractionIndication) return false
        val isVoIP2 = isVoIP
        val isVoIP3 = other.isVoIP
        // Both branches compare the same fields, so objects are equal only when isVoIP matches and
        // both scale and stateHolder agree.
        return if (isVoIP2 && isVoIP3) {
            if (!Dimension.areEqual(scale, other.scale)) return false
            return stateHolder == other.stateHolder
        } else if (!isVoIP2 && !isVoIP3) {
            if (!Dimension.areEqual(scale, other.scale)) return false
            return stateHolder == other.stateHolder
        } else {
            return false
        }
    }
     override fun hashCode(): Int {
        // This combines the same three values that equals compares, each step multiplied by 31.
        return ((isVoIP.hashCode() * 31) + Dimension.hash(scale)) * 31 + stateHolder.hashCode()
    }
}
