/*
 * Analytic event whose instances all share one fixed hash code, whatever their id.
 */
package com.prirero.android.utils.analytics.events;

public class PendingEvent extends Event implements AnalyticEvent {
	private static final int CONSTANT_HASH = 303543139;

	public PendingEvent(String eventId){
        super(eventId);
	}

    @Override
	public int hashCode() {
		return CONSTANT_HASH;
    }
}
