/*
 * Declares one method that builds a getTransitionBackgroundFadeDuration from its single argument.
 */
package o;

public interface TaskApiCallBuilder {
    getTransitionBackgroundFadeDuration build(OffsetKtoffset_VpY3zN4inlineddebugInspectorInfo1 offsetKtoffset_VpY3zN4inlineddebugInspectorInfo1);
}
