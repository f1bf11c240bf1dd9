/*
 * Marker interface adding no members beyond those inherited from hasSubscribers.
 */
package o;

public interface AbstractSendChannelSendBufferedDesc extends hasSubscribers {

}
