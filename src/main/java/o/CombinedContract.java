/*
 * Joins BaseContract and InAppNotificationStyleCreator into one type and adds no members.
 */
package o;

public interface CombinedContract extends BaseContract, InAppNotificationStyleCreator {
}
