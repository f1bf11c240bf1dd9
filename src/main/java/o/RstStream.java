/*
 * Declares a final frame type with no members beyond FrameBase.
 */
package o;

public final class RstStream extends FrameBase {}
