package o;

import android.view.View;

import com.prirero.android.eventlist.data.EventRowInfo;

public final class EventRowClickListener implements View.OnClickListener {

    private EventRowHandler owner;
    private int position;
    private EventRowInfo rowInfo;

    public EventRowClickListener(EventRowHandler owner, int position, EventRowInfo rowInfo) {
        super();
        this.owner = owner;
        this.position = position;
        this.rowInfo = rowInfo;
    }

    @Override
    public void onClick(View v) {
        owner.onEventRowClick(rowInfo, v);
    }
}
