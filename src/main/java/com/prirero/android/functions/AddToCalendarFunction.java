/*
 * Builds an ACTION_INSERT intent for a calendar event from the function parameters. It starts the
 * intent only if some installed activity resolves it, and otherwise reports that no calendar app
 * was found. Text fields default to empty strings and the all-day flag goes through
 * CouchTyper.toBoolean. Start and end are read as seconds since the epoch and converted to
 * milliseconds, falling back to the current time.
 */
package com.prirero.android.functions;

import common.Logger;
import android.content.Intent;
import android.provider.CalendarContract;

import androidx.fragment.app.Fragment;

import com.prirero.android.helpers.CouchTyper;

import java.util.Map;
import java.util.concurrent.TimeUnit;


import org.joda.time.DateTime;

/**
 * Opens a calendar event creation intent, with all fields pre-populated.
 *
 */
class AddToCalendarFunction extends PrireRoFunction {

    private static final String titleKey = "title";
    /**
     * The event description is read from the "notes" key.
     */
    private static final String descriptionKey = "notes";
    private static final String locationKey = "location";
    private static final String urlKey = "url";
    private static final String allDayKey = "is_all_day";
    /**
     * Both times are expected in whole seconds since the epoch.
     */
    private static final String startSecondsKey = "start_date";
    private static final String endSecondsKey = "end_date";

    @Override
    public void execute(Fragment fragment) {

        Map<String, Object> params = getParameters();

        Object titleValue = (params.get(titleKey));
        String title = titleValue == null ? "" : titleValue.toString();

        Object descriptionValue = (params.get(descriptionKey));
        String description = descriptionValue == null ? "" : descriptionValue.toString();

        Object locationValue = (params.get(locationKey));
        String location = locationValue == null ? "" : locationValue.toString();

        boolean allDay = CouchTyper.toBoolean(params.get(allDayKey));

        Object urlValue = params.get(urlKey);
        String url = urlValue == null ? "" : urlValue.toString();

        Number t = CouchTyper.toNumber(params.get(startSecondsKey));
        // If CouchTyper.toNumber gives null, the start falls back to now; otherwise seconds become
        // milliseconds, e.g. 90 becomes 90000.
        long startMillis = (t != null) ? TimeUnit.SECONDS.toMillis(t.longValue()) : DateTime.now().getMillis();

        t = CouchTyper.toNumber(params.get(endSecondsKey));
        // Reuses t. A missing end also falls back to now, so with both times missing the event
        // spans roughly zero time.
        long endMillis = (t != null) ? TimeUnit.SECONDS.toMillis(t.longValue()) : DateTime.now().getMillis();

        // The URL is appended to the description after a blank line; with no URL the description
        // ends in two newlines.
        Intent addToCalendarIntent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
                .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, allDay)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description + "\n\n" + url)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

        // Report when no installed app can handle the insert intent
        if (addToCalendarIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            // Uses the same request code, 27083, as AddContactFunction.
            fragment.startActivityForResult(addToCalendarIntent, 27083);
        } else {
            Logger.report("Calendar app not found");
        }

    }
}
