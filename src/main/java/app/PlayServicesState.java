/*
 * Mutable holder for update and status information; both public fields start null.
 */
package app;

public final class PlayServicesState {

    public UpdateInfo update;

    public StatusInfo status;
}
