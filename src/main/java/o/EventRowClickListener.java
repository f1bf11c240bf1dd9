/*
 * A click listener bound to one row of an event list, which forwards that row's info and the
 * clicked view to the adapter's onRowClick.
 */
package o;

import android.view.View;

import com.prirero.android.eventlist.data.EventRowInfo;

import app.EventListAdapter;

public final class EventRowClickListener implements View.OnClickListener {

    private EventListAdapter owner;
    private int position;
    private EventRowInfo rowInfo;

    public EventRowClickListener(EventListAdapter owner, int position, EventRowInfo rowInfo) {
        super();
        this.owner = owner;
        this.position = position;
        this.rowInfo = rowInfo;
    }

    @Override
    public void onClick(View v) {
        owner.onRowClick(rowInfo, v);
    }
}
