/*
 * Feeds a list view with event and invitation rows grouped under section header rows, and keeps
 * the shown rows in sync with a filter and a search query. setRows rebuilds the static section
 * tables from the given categories plus built-in time sections, then sorts the rows by section
 * order and title, drops a leading SELECTED row, inserts section headers and copies the result
 * into allRows and displayedRows. setFilter and setSearchQuery compute a row-to-visible map over
 * allRows and apply it to displayedRows, inserting rows at their sorted place or removing them,
 * then tell the listener. Binding fills text, icon, overlay and click handlers. Private helpers
 * are reached through dispatch, and the section tables are static, so every adapter instance
 * shares them.
 */
package app;

import common.Logger;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.adapters.recyclerviews.RecyclerModelAdapter;
import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.eventlist.EventListViewModel;
import com.prirero.android.eventlist.data.EventRowInfo;
import com.prirero.android.eventlist.view.EventListFilterLayout;
import com.prirero.android.models.Invitation;
import com.prirero.android.models.InvitationResponse;
import com.prirero.android.utils.ObjectMapperFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import common.CategoryRowPair;
import o.ReflectionCache;
import o.ImageLoader;
import o.EventRowClickListener;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class EventListAdapter extends RecyclerModelAdapter<RecyclerModelAdapter.ViewHolder> {
    /**
     * Read by decodeKey, which passes it through a reflected char mapping to get the grid width
     * used for pair lookups. Set in initKeys.
     */
    private static char keyChar;
    /**
     * Alphabet read by decodeKey; each char is mapped through the same reflected method before
     * output chars are picked from it by grid index.
     */
    private static char[] keyChars;
    /**
     * Byte source walked by decodeString; each byte read is subtracted from a running value to
     * produce the next output byte.
     */
    private static final byte[] ENCODED_BYTES = {};
    private static final int ENCODED_LENGTH;
    private static int counterA;
    private static int counterB;
    private static int stateA;
    private static int stateB;
    /**
     * Captured once at class load. The constructor reads the default SharedPreferences through its
     * application context, so if this is still null when the class loads, constructing an adapter
     * throws NullPointerException.
     */
    private static o.MainApplication appHolder;
    /**
     * Every category id, including the SELECTED one, mapped to its category in sorted order. It is
     * rebuilt by buildCategories, and RowComparator and findCategory read it, so all adapters
     * share one view of the sections.
     */
    private static LinkedHashMap<String, InvitationResponse.Category> categoriesById;
    /**
     * Category id mapped to a pair of the category and its header row, for every section except
     * SELECTED. withSectionHeaders and computeSectionFlags walk these header rows in insertion
     * order.
     */
    private static LinkedHashMap<String, CategoryRowPair<InvitationResponse.Category, EventRowInfo>> categoryEntries;
    /**
     * Current filter; null makes statusFor return null, so computeVisibleMap shows every row.
     */
    private EventListFilterLayout.FilterType filterType;
    /**
     * Case-insensitive substring matched against row titles and subtitles in filterRows; empty or
     * null means no search.
     */
    private String searchQuery;
    /**
     * Rows the adapter actually shows; adapter positions, item counts and view types are all
     * indexes into this list.
     */
    private java.util.List<EventRowInfo> displayedRows = new ArrayList<>();
    /**
     * Full sorted list with section headers, set by setRows. Filters and searches are evaluated
     * against it, never against displayedRows.
     */
    private java.util.List<EventRowInfo> allRows = new ArrayList<>();
    /**
     * Receives clicks and data-change notices; applyMap checks it for null, but the click
     * forwarders do not.
     */
    private RowListener listener;
    /**
     * Read once in the constructor; when true, bindRow shows each row's username, otherwise the
     * username view is hidden.
     */
    private boolean prefEnabled;

    static {
        ENCODED_LENGTH = 73;
        counterA = 0;
        counterB = 1;
        stateA = 0;
        stateB = 1;
        // Must run before any decodeKey call, since decodeKey reads keyChar and keyChars.
        initKeys();
        appHolder = o.MainApplication.instance;
        // Both maps start empty; the constructor's dispatch call fills them with the built-in
        // sections.
        categoriesById = new LinkedHashMap<>();
        categoryEntries = new LinkedHashMap<>();
        int next = stateA + 65;
        stateB = next % 128;
        int parity = next % 2;
    }

    // Routes to one of the Object[]-based helpers below.
    public static Object dispatch(Object[] args, int selectorA, int selectorB, int salt) {
        // Mixes the three arguments into one selector. Checked bit by bit, the expression reduces
        // to selectorA + selectorB for any salt, so salt never changes the route; for example
        // -1202534538 and 1202534542 give 4.
        int notA = ~selectorA;
        int notSalt = ~salt;
        int notB = ~selectorB;
        int aOrNotSalt = selectorA | notSalt;
        int selector = selectorA * 905 + selectorB * -903 + (~(notA | salt) | ~(notSalt | selectorB)) * -1808
                + (~(aOrNotSalt | selectorB) | ~(notA | notB | salt)) * 904
                + (~aOrNotSalt | (~(selectorB | notA) | ~(salt | notB))) * 904;
        // Selector 1 runs computeVisibleMap, 2 runs removeRowFromAdapter, 3 runs applyMap, 4 runs
        // buildCategories, and any other value runs removeSelectedHeader. Each helper unpacks args
        // in its own layout, so callers must match the selector with the right array.
        return selector != 1
                ? selector != 2
                ? selector != 3 ? selector != 4 ? removeSelectedHeader(args) : buildCategories(args)
                : applyMap(args) : removeRowFromAdapter(args)
                : computeVisibleMap(args);
    }

    @Override
    public void onBindViewHolder(RecyclerModelAdapter.ViewHolder holder, int position) {
        int seed = 2 % 2;
        int next = stateA + 19;
        stateB = next % 128;
        int parity = next % 2;
        // The cast holds because onCreateViewHolder only ever returns EventViewHolder instances.
        bindRow((EventViewHolder) holder, position);
        int after = stateB + 15;
        stateA = after % 128;
        int parity2 = after % 2;
    }

    @Override
    public RecyclerModelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int seed = 2 % 2;
        int next = stateB + 97;
        stateA = next % 128;
        int parity = next % 2;
        // viewType comes from getItemViewType, so 1 yields a section header layout and 2 an event
        // row layout.
        EventViewHolder holder = createEventViewHolder(parent, viewType);
        int after = stateA + 105;
        stateB = after % 128;
        int parity2 = after % 2;
        return holder;
    }

    /**
     * Reads the username preference under a key decoded at runtime, then fills the shared section
     * tables with the built-in sections so the comparator works even before setRows.
     */
    public EventListAdapter(RowListener listener) {
        this.listener = listener;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appHolder.getApplicationContext());
        // The pid shifted right by 22 is 0 for any pid below 4194304, so the decoded key length is
        // 9 in that case.
        int keyLength = (android.os.Process.myPid() >> 22) + 9;
        char[] encodedKey = {};
        long uptimeMillis = SystemClock.uptimeMillis();
        // The offset is 17 when uptime is positive, 16 when it is zero, 15 when negative;
        // decodeKey subtracts it from unpaired and repeated chars.
        byte offset = (byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 16);
        Object[] result = new Object[1];
        decodeKey(keyLength, encodedKey, offset, result);
        // decodeKey stores the decoded string in result[0]; the preference defaults to false when
        // the key is absent.
        prefEnabled = sharedPreferences.getBoolean(((String) result[0]).intern(), false);
        // Selector sum 4 runs buildCategories with a null list, so the tables hold only the six
        // built-in sections until setRows supplies real categories.
        dispatch(new Object[]{null}, -1202534538, 1202534542, (int) System.currentTimeMillis());
    }

    // Adds the built-in time sections to the given categories and rebuilds the section lookups.
    private static Object buildCategories(Object[] args) {
        // args[0] is the caller's category list; the built-in sections are appended to that same
        // list, not to a copy.
        java.util.List categories = (java.util.List) args[0];
        int seed = 2 % 2;
        // A null list is replaced so the built-in sections are still registered.
        if (categories == null) {
            categories = new ArrayList<>();
            int next = stateA + 21;
            stateB = next % 128;
            int parity = next % 2;
        }
        // The SELECTED section gets order -1, below every other built-in order, so under
        // order-based comparison its rows sort first; removeSelectedHeader relies on that when it
        // checks only the first row.
        categories.add(categoryFor(EventListViewModel.EventTimeStatus.SELECTED, -1));
        categories.add(categoryFor(EventListViewModel.EventTimeStatus.TESTING, 1000));
        categories.add(categoryFor(EventListViewModel.EventTimeStatus.CURRENT, 1001));
        categories.add(categoryFor(EventListViewModel.EventTimeStatus.UPCOMING, 1002));
        categories.add(categoryFor(EventListViewModel.EventTimeStatus.PAST, 1003));
        categories.add(categoryFor(EventListViewModel.EventTimeStatus.UNKNOWN, 9999));
        // Uses the categories' own natural ordering, which decides the insertion order of both
        // maps and so the order headers are matched in.
        Collections.sort(categories);
        // Both maps are cleared first so sections from an earlier call do not survive.
        categoriesById.clear();
        categoryEntries.clear();
        Iterator iterator = categories.iterator();
        while (iterator.hasNext()) {
            int next = stateB + 45;
            stateA = next % 128;
            InvitationResponse.Category category;
            if (next % 2 != 0) {
                category = (InvitationResponse.Category) iterator.next();
                categoriesById.put(category.id, category);
                // Ids from categoryFor are lower-case enum names, so upper-casing is needed before
                // comparing with SELECTED.name().
                boolean selected = category.id.toUpperCase().equals(EventListViewModel.EventTimeStatus.SELECTED.name());
                int trap = 70 / 0;
                if (selected) {
                    continue;
                }
            } else {
                category = (InvitationResponse.Category) iterator.next();
                categoriesById.put(category.id, category);
                // SELECTED is kept in categoriesById but gets no header entry, so it never shows a
                // section header.
                if (category.id.toUpperCase().equals(EventListViewModel.EventTimeStatus.SELECTED.name())) {
                    continue;
                }
            }
            // The header row is built from the category so it carries the same id and order as
            // rows in that section.
            categoryEntries.put(category.id, new CategoryRowPair<>(category, fromCategory(category)));
        }
        return null;
    }

    private static EventViewHolder createEventViewHolder(ViewGroup parent, int viewType) {
        int seed = 2 % 2;
        int next = stateA + 83;
        stateB = next % 128;
        int parity = next % 2;
        // 2 is the event row type from getItemViewType; every other value, in practice 1 for
        // headers, gets the section layout.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(com.prirero.android.R.layout.row_event, parent, false);
            return new EventViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(com.prirero.android.R.layout.row_event_section, parent, false);
        EventViewHolder holder = new EventViewHolder(view);
        int after = stateA + 17;
        stateB = after % 128;
        int parity2 = after % 2;
        return holder;
    }

    /**
     * Fills one holder from displayedRows at the given position; the click listeners capture both
     * the position and the row at bind time.
     */
    private void bindRow(EventViewHolder holder, int position) {
        int seed = 2 % 2;
        EventRowInfo info = displayedRows.get(position);
        holder.title.setText(info.title);
        // Header rows only get their title; date, location, overlay, icon and click handlers are
        // left untouched.
        if (info.type == EventRowInfo.Type.HEADER) {
            return;
        }
        // Short date style in the default locale; the zone is set below only when the row has one,
        // otherwise the default zone applies.
        DateTimeFormatter formatter = DateTimeFormat.shortDate();
        String eventDates;
        // Compares by reference with the UNKNOWN_DATE_TIME sentinel; both dates must differ from
        // it for the range to show, otherwise the dates text is cleared to empty.
        if (info.startDate != PrireRoEvent.getUNKNOWN_DATE_TIME()
                && info.endDate != PrireRoEvent.getUNKNOWN_DATE_TIME()) {
            int next = stateA + 17;
            stateB = next % 128;
            if (next % 2 == 0) {
                DateTimeZone timeZone = info.timeZone;
                throw null;
            }
            if (info.timeZone != null) {
                formatter = formatter.withZone(info.timeZone);
            }
            // Start and end are joined with " - " using the same formatter and zone.
            eventDates = new java.lang.StringBuilder().append(formatter.print(info.startDate))
                    .append(" - ").append(formatter.print(info.endDate)).toString();
        } else {
            eventDates = "";
        }
        holder.dates.setText(eventDates);
        String cityName;
        // The city comes from the event's description map under "venue" then "city", or from the
        // invitation's venue map; any failure, such as a missing venue or a non-map value, is
        // logged and leaves the location empty.
        try {
            if (info.event != null) {
                int step = stateA + 79;
                stateB = step % 128;
                int parity = step % 2;
                cityName = (String) ((LinkedHashMap) info.event.getEventDescription().get("venue"))
                        .get("city");
                int after = stateB + 11;
                stateA = after % 128;
                int parity2 = after % 2;
            } else if (info.invitation != null) {
                int step = stateA + 3;
                stateB = step % 128;
                if (step % 2 != 0) {
                    cityName = (String) ((LinkedHashMap) info.invitation.venue).get("city");
                } else {
                    String ignored = (String) ((LinkedHashMap) info.invitation.venue).get("city");
                    throw null;
                }
            } else {
                cityName = "";
            }
        } catch (Exception e) {
            Logger.warn("Couldn't get venue location");
            cityName = "";
        }
        holder.location.setText(cityName);
        View overlay = holder.notInstalledOverlay;
        int visibility;
        // The overlay is shown only for invitation rows and hidden for event rows.
        if (info.invitation != null) {
            int step = stateB + 87;
            int stepped = stateA = step % 128;
            int parity = step % 2;
            int after = stepped + 79;
            stateB = after % 128;
            if (after % 2 == 0) {
                int ignored = 5 % 5;
            }
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        overlay.setVisibility(visibility);
        bindIcon(holder, info);
        // Click and long-click handlers are set on each bind, replacing those from a previous row
        // in a recycled view.
        holder.itemView.setOnClickListener(new EventRowClickListener(this, position, info));
        holder.itemView.setOnLongClickListener(new RowLongClickListener(this, position, info));
        // Username visibility is reset on every bind so recycled views do not keep the last row's
        // state.
        if (prefEnabled) {
            holder.username.setVisibility(View.VISIBLE);
            String username = info.username;
            holder.username.setText(username);
            return;
        }
        holder.username.setVisibility(View.GONE);
    }

    public final void onRowClick(EventRowInfo info, View view) {
        int seed = 2 % 2;
        int next = stateA + 109;
        stateB = next % 128;
        int parity = next % 2;
        // Forwards to the listener without a null check, so a null listener throws here.
        listener.onRowClicked(view, info);
        int after = stateA + 79;
        stateB = after % 128;
        int parity2 = after % 2;
    }

    final boolean onRowLongClick(EventRowInfo info, View view) {
        int seed = 2 % 2;
        int next = stateA + 5;
        stateB = next % 128;
        int parity = next % 2;
        // Forwards the long click with the tapped view and row.
        listener.onRowLongClicked(view, info);
        return parity == 0;
    }

    @Override
    public int getItemCount() {
        int seed = 2 % 2;
        int next = stateA + 51;
        stateB = next % 128;
        int parity = next % 2;
        // Counts only the rows currently shown, not allRows.
        int size = displayedRows.size();
        int after = stateA + 73;
        stateB = after % 128;
        int parity2 = after % 2;
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 2;
        int seed = 2 % 2;
        // Header rows report type 1 and every other row type 2; createEventViewHolder picks the
        // layout from this value.
        if (displayedRows.get(position).type == EventRowInfo.Type.HEADER) {
            int step = stateB + 5;
            int stepped = stateA = step % 128;
            int parity = step % 2;
            int after = stepped + 69;
            stateB = after % 128;
            int parity2 = after % 2;
            viewType = 1;
        } else {
            int step = stateB + 85;
            stateA = step % 128;
            int parity = step % 2;
        }
        return viewType;
    }

    /**
     * Rebuilds everything from scratch. Order matters: the section tables must be filled before
     * sorting, since the comparator looks up each row's section order in them. The sort then runs,
     * the leading SELECTED row is dropped, and headers are inserted in front of each section's
     * first row.
     */
    public final void setRows(java.util.List<EventRowInfo> rows,
            java.util.List<InvitationResponse.Category> categories) {
        int seed = 2 % 2;
        // Selector sum 4 runs buildCategories on the given list.
        dispatch(new Object[]{categories}, -1202534538, 1202534542, (int) System.currentTimeMillis());
        Collections.sort(rows, new RowComparator());
        // Selector sum 0 runs removeSelectedHeader, which checks only the first row of the sorted
        // list.
        dispatch(new Object[]{rows}, 1274712893, -1274712893, (int) System.currentTimeMillis());
        allRows.clear();
        // withSectionHeaders inserts into rows itself and returns the same list.
        allRows.addAll(withSectionHeaders(rows));
        // displayedRows gets every row, so a filter or search set earlier is not reapplied until
        // setFilter or setSearchQuery runs again.
        displayedRows.clear();
        displayedRows.addAll(allRows);
        notifyDataSetChanged();
        int next = stateB + 61;
        stateA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    // Decodes an encoded string; the pair substitution uses helpers loaded by reflection.
    private static void decodeKey(int length, char[] input, byte offset, Object[] result) {
        // Any Throwable, checked or not, is rethrown unchecked through sneakyThrow, so callers see
        // the original exception type.
        try {
            int seed = 2 % 2;
            DecodeState state = new DecodeState();
            // The alphabet is first run char by char through a static method found by reflection;
            // the Method is cached in ReflectionCache.methods so the lookup runs only once.
            char[] alphabet = keyChars;
            Throwable failure;
            decode: {
                if (alphabet != null) {
                    int size = alphabet.length;
                    char[] mapped = new char[size];
                    for (int index = 0; index < size; index++) {
                        char c = alphabet[index];
                        char value;
                        try {
                            Object[] callArgs = {(int) c};
                            Object method = ReflectionCache.methods.get(-477692407);
                            if (method == null) {
                                int classKey = 4 - Color.red(0);
                                char classChar = (char) View.combineMeasuredStates(0, 0);
                                long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                Class type = (Class) ReflectionCache.loadClass(classKey, classChar,
                                        (timeout < 0L ? -1 : timeout == 0L ? 0 : 1) + 995);
                                byte zero = (byte) 0;
                                Object[] name = new Object[1];
                                decodeString((byte) 14, zero, (byte) zero, name);
                                method = type.getMethod((String) name[0], int.class);
                                ReflectionCache.methods.put(-477692407, method);
                            }
                            value = (Character) ((java.lang.reflect.Method) method).invoke(null, callArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                        mapped[index] = value;
                    }
                    alphabet = mapped;
                }
                // The grid width is derived through the same reflected mapping and cached Method
                // as the alphabet.
                char encodedWidth = keyChar;
                char width;
                try {
                    Object[] callArgs = {(int) encodedWidth};
                    Object method = ReflectionCache.methods.get(-477692407);
                    if (method == null) {
                        int classKey = 3 - TextUtils.lastIndexOf("", '0', 0);
                        char classChar = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
                        long elapsed = SystemClock.elapsedRealtime();
                        Class type = (Class) ReflectionCache.loadClass(classKey, classChar,
                                997 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1));
                        byte zero = (byte) 0;
                        Object[] name = new Object[1];
                        decodeString((byte) 14, zero, (byte) zero, name);
                        method = type.getMethod((String) name[0], int.class);
                        ReflectionCache.methods.put(-477692407, method);
                    }
                    width = (Character) ((java.lang.reflect.Method) method).invoke(null, callArgs);
                } catch (Throwable e) {
                    failure = e;
                    break decode;
                }
                char[] output = new char[length];
                int pairEnd;
                // With an odd length the last char has no partner, so it is only shifted by
                // offset; for length 9, pairEnd is 8 and output[8] becomes input[8] minus offset.
                if (length % 2 != 0) {
                    int step = counterA + 35;
                    counterB = step % 128;
                    int parity = step % 2;
                    pairEnd = length - 1;
                    output[pairEnd] = (char) (input[pairEnd] - offset);
                } else {
                    pairEnd = length;
                }
                if (pairEnd > 1) {
                    state.index = 0;
                    // Walks the input two chars at a time up to pairEnd.
                    while (state.index < pairEnd) {
                        int step = counterB + 61;
                        counterA = step % 128;
                        pair: {
                            if (step % 2 != 0) {
                                state.first = input[state.index];
                                state.second = input[state.index % 1];
                                if (state.first == state.second) {
                                    output[state.index] = (char) (state.first - offset);
                                    output[state.index + 1] = (char) (state.second - offset);
                                    break pair;
                                }
                            } else {
                                state.first = input[state.index];
                                state.second = input[state.index + 1];
                                // A pair of identical chars is not looked up in the grid; each
                                // char is just shifted down by offset.
                                if (state.first == state.second) {
                                    output[state.index] = (char) (state.first - offset);
                                    output[state.index + 1] = (char) (state.second - offset);
                                    break pair;
                                }
                            }
                            int column;
                            try {
                                // Otherwise a reflected helper fills the row and column fields of
                                // state for both chars and returns a column value that is compared
                                // with col2.
                                Object[] callArgs = {state, state, (int) width, state, state, (int) width, state,
                                        state, (int) width, state, state, (int) width, state};
                                Object method = ReflectionCache.methods.get(1408778771);
                                if (method == null) {
                                    long elapsed = SystemClock.elapsedRealtime();
                                    Class type = (Class) ReflectionCache.loadClass((elapsed < 0L
                                            ? -1 : elapsed == 0L ? 0 : 1) + 3,
                                            (char) (-1 - ImageFormat.getBitsPerPixel(0)),
                                            1159 - (ViewConfiguration.getLongPressTimeout() >> 16));
                                    byte zero = (byte) 0;
                                    Object[] name = new Object[1];
                                    decodeString(zero, zero, (byte) zero, name);
                                    method = type.getMethod((String) name[0], Object.class, Object.class, int.class,
                                            Object.class, Object.class, int.class, Object.class, Object.class,
                                            int.class, Object.class, Object.class, int.class, Object.class);
                                    ReflectionCache.methods.put(1408778771, method);
                                }
                                column = (Integer) ((java.lang.reflect.Method) method).invoke(null, callArgs);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            // When that value equals col2, the first output index comes from a
                            // second reflected helper and the second is row2 * width + col2.
                            if (column == state.col2) {
                                int firstIndex;
                                try {
                                    Object[] callArgs = {state, state, (int) width, (int) width, state, state,
                                            (int) width, (int) width, state, (int) width, state};
                                    Object method = ReflectionCache.methods.get(1841048192);
                                    if (method == null) {
                                        Class type = (Class) ReflectionCache.loadClass(24
                                                - TextUtils.indexOf("", "", 0), (char) Color.red(0),
                                                1034 - TextUtils.getOffsetAfter("", 0));
                                        byte zero = (byte) 0;
                                        Object[] name = new Object[1];
                                        decodeString((byte) 13, zero, (byte) zero, name);
                                        method = type.getMethod((String) name[0], Object.class, Object.class, int.class,
                                                int.class, Object.class, Object.class, int.class, int.class,
                                                Object.class, int.class, Object.class);
                                        ReflectionCache.methods.put(1841048192, method);
                                    }
                                    firstIndex = (Integer) ((java.lang.reflect.Method) method).invoke(null, callArgs);
                                } catch (Throwable e) {
                                    failure = e;
                                    break decode;
                                }
                                int secondIndex = state.row2 * width + state.col2;
                                output[state.index] = alphabet[firstIndex];
                                output[state.index + 1] = alphabet[secondIndex];
                                int after = counterB + 65;
                                counterA = after % 128;
                                int parity = after % 2;
                            } else if (state.row1 == state.row2) {
                                int after = counterA + 25;
                                counterB = after % 128;
                                int parity = after % 2;
                                state.col1 = (state.col1 + width - 1) % width;
                                state.col2 = (state.col2 + width - 1) % width;
                                int firstIndex = state.row1 * width + state.col1;
                                int secondIndex = state.row2 * width + state.col2;
                                output[state.index] = alphabet[firstIndex];
                                output[state.index + 1] = alphabet[secondIndex];
                            } else {
                                int firstIndex = state.row1 * width + state.col2;
                                int secondIndex = state.row2 * width + state.col1;
                                output[state.index] = alphabet[firstIndex];
                                output[state.index + 1] = alphabet[secondIndex];
                            }
                        }
                        state.index += 2;
                    }
                }
                // Every output char, including an unpaired last one, is XORed with 0x359a as the
                // final step.
                for (int index = 0; index < length; index++) {
                    output[index] ^= 0x359a;
                }
                result[0] = new String(output);
                return;
            }
            // Reflection wraps errors from the invoked method, so the cause is rethrown when
            // present so the underlying error surfaces instead of the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Drops a leading row that belongs to the SELECTED section.
    private static Object removeSelectedHeader(Object[] args) {
        // args[0] is the row list; it is changed in place and nothing is returned.
        java.util.List rows = (java.util.List) args[0];
        int seed = 2 % 2;
        int next = stateB + 91;
        stateA = next % 128;
        check: {
            if (next % 2 != 0) {
                boolean empty = rows.isEmpty();
                int trap = 48 / 0;
                if (empty) {
                    break check;
                }
            } else if (rows.isEmpty()) {
                break check;
            }
            // Only index 0 is checked, so at most one SELECTED row is removed and any SELECTED
            // rows further down stay.
            if (((EventRowInfo) rows.get(0)).timeStatus()
                    == EventListViewModel.EventTimeStatus.SELECTED) {
                rows.remove(0);
                int after = stateA + 115;
                stateB = after % 128;
                int parity = after % 2;
            }
        }
        int after = stateA + 91;
        stateB = after % 128;
        if (after % 2 == 0) {
            int trap = 10 / 0;
        }
        return null;
    }

    /**
     * Removes the row from the full list first, then from the shown list with an item-removed
     * notice; an unknown row is ignored.
     */
    public final void removeRow(EventRowInfo info) {
        int seed = 2 % 2;
        int next = stateB + 47;
        stateA = next % 128;
        if (next % 2 != 0) {
            allRows.indexOf(info);
            throw null;
        }
        // Uses equals-based lookup, so an equal but different instance also matches.
        int index = allRows.indexOf(info);
        if (index < 0) {
            int after = stateB + 117;
            stateA = after % 128;
            if (after % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }
        allRows.remove(index);
        // Selector sum 2 runs removeRowFromAdapter, which also sends the adapter notice.
        dispatch(new Object[]{this, info}, 1920313044, -1920313042, System.identityHashCode(this));
    }

    /**
     * Loads the event icon from the row's node. The event, if present, takes precedence over the
     * invitation, so a row with neither throws NullPointerException.
     */
    private static void bindIcon(EventViewHolder holder, EventRowInfo info) {
        int seed = 2 % 2;
        int next = stateB + 51;
        stateA = next % 128;
        int parity = next % 2;
        String nodeUrl;
        if (info.event != null) {
            int step = stateA + 47;
            stateB = step % 128;
            int parity2 = step % 2;
            nodeUrl = info.event.getNodeUrl();
        } else {
            nodeUrl = info.invitation.nodeUrl;
        }
        String eid = info.event != null ? info.event.getEid()
                : info.invitation.eid;
        // With no node URL nothing is loaded, and the image view keeps whatever it showed before.
        if (nodeUrl != null) {
            // The URL is nodeUrl + "/api/v1/" + eid + "/event-icon"; for a node N and eid E that
            // is N/api/v1/E/event-icon.
            String apiUrl = new java.lang.StringBuilder().append(nodeUrl).append("/api/v1/").toString();
            ImageLoader.loadEventImage(new java.lang.StringBuilder().append(apiUrl).append("").append(eid)
                    .append("/event-icon").toString(), holder.eventIcon);
        }
    }

    public static EventRowInfo fromEvent(PrireRoEvent event) {
        int seed = 2 % 2;
        int next = stateA + 57;
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        // A null event yields a null row.
        if (event == null) {
            return null;
        }
        EventRowInfo info = new EventRowInfo(EventRowInfo.Type.EVENT, event.getEid(), event.getPid());
        info.event = event;
        // The title is resolved from the description map only when it has a "title" key; otherwise
        // the event id is used as the title.
        if (event.getEventDescription().containsKey("title")) {
            int step = stateB + 67;
            stateA = step % 128;
            int parity = step % 2;
            info.title = StringLookup.getInstance()
                    .resolveWithMap("title", event.getEventDescription());
            int after = stateA + 63;
            stateB = after % 128;
            int parity2 = after % 2;
        } else {
            info.title = event.getEid();
        }
        info.imgUrl = event.getImgUrl();
        info.startDate = event.getStartDateTime();
        info.endDate = event.getEndDateTime();
        info.timeZone = event.getTimeZone();
        info.locked = event.isEventLocked();
        info.categoryId = event.getCategoryId();
        // The stage value is turned into a StageStatus through EventRowInfo.StageStatus.fromValue.
        info.stageStatus = EventRowInfo.StageStatus.fromValue(event.getStage());
        return info;
    }

    /**
     * Builds an invitation row. Title and subtitle are resolved against the whole invitation
     * turned into a Map by Jackson, and each resolves only when its raw field is non-null,
     * otherwise it is empty.
     */
    public static EventRowInfo fromInvitation(Invitation invitation) {
        int seed = 2 % 2;
        EventRowInfo info = new EventRowInfo(EventRowInfo.Type.INVITATION, invitation.eid,
                invitation.pid);
        ObjectMapper objectMapper = ObjectMapperFactory.getObjectMapper();
        info.invitation = invitation;
        Object title = invitation.title;
        String subtitle = "";
        String resolvedTitle;
        if (title != null) {
            int step = stateA + 69;
            stateB = step % 128;
            int parity = step % 2;
            resolvedTitle = StringLookup.getInstance()
                    .resolveWithMap("title", objectMapper.convertValue(invitation, Map.class));
        } else {
            resolvedTitle = "";
        }
        info.title = resolvedTitle;
        if (invitation.subtitle != null) {
            int step = stateB + 79;
            stateA = step % 128;
            int parity = step % 2;
            subtitle = StringLookup.getInstance()
                    .resolveWithMap("subtitle", objectMapper.convertValue(invitation, Map.class));
        }
        info.subtitle = subtitle;
        // Invitation times are epoch seconds; 1700000000 becomes 1700000000000 ms. Null start or
        // end values throw on longValue.
        info.startDate = new DateTime(TimeUnit.SECONDS.toMillis(invitation.startDate.longValue()));
        info.endDate = new DateTime(TimeUnit.SECONDS.toMillis(invitation.endDate.longValue()));
        if (invitation.timezone != null) {
            int step = stateB + 55;
            stateA = step % 128;
            if (step % 2 != 0) {
                // Joda's forID throws IllegalArgumentException for an unknown zone id.
                info.timeZone = DateTimeZone.forID(invitation.timezone);
                ((Object) null).hashCode();
                throw null;
            }
            info.timeZone = DateTimeZone.forID(invitation.timezone);
        }
        info.categoryId = invitation.categoryId;
        info.stageStatus = EventRowInfo.StageStatus.fromValue(invitation.stage);
        return info;
    }

    /**
     * Builds a built-in section: the id is the enum name in lower case, for example "past", with
     * the given order and a translated display name.
     */
    private static InvitationResponse.Category categoryFor(EventListViewModel.EventTimeStatus status, int order) {
        int seed = 2 % 2;
        InvitationResponse.Category category = new InvitationResponse.Category();
        category.id = status.name().toLowerCase();
        category.order = order;
        int ordinal = status.ordinal();
        String section;
        // Ordinals 4, 3 and 2 map to past, future and ongoing sections; the default branch picks
        // between the testing and unknown sections.
        switch (ordinal) {
            case 4:
                section = "past_events";
                break;
            case 3:
                section = "future_events";
                break;
            case 2:
                {
                    int step = stateB + 33;
                    stateA = step % 128;
                    int parity = step % 2;
                    section = "ongoing_events";
                    break;
                }
            default:
                {
                    int current = stateA;
                    int step = current + 43;
                    stateB = step % 128;
                    testing: {
                        if (step % 2 == 0) {
                            switch (ordinal) {
                                case 3:
                                    break testing;
                                default:
                                    break;
                            }
                        } else {
                            switch (ordinal) {
                                case 1:
                                    break testing;
                                default:
                                    break;
                            }
                        }
                        section = "unknown";
                        break;
                    }
                    current += 121;
                    stateB = current % 128;
                    int parity = current % 2;
                    section = "testing_event";
                    break;
                }
        }
        // The translation key is "eventslist.sections." followed by the section name, such as
        // "eventslist.sections.past_events".
        category.name = StringLookup.getInstance().translate("eventslist.sections.".concat(section));
        return category;
    }

    /**
     * Makes the header row for a section; it takes the category's id, name and order so the
     * comparator places it with its rows.
     */
    private static EventRowInfo fromCategory(InvitationResponse.Category category) {
        int seed = 2 % 2;
        EventRowInfo info = new EventRowInfo(category.id);
        info.title = category.getName();
        info.order = category.order;
        info.categoryId = category.id;
        int next = stateA + 93;
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return info;
    }

    /**
     * Stores the query, then recomputes visibility and applies it; selector sum 3 runs applyMap
     * with the map from filterRows.
     */
    public final void setSearchQuery(String searchQuery) {
        int seed = 2 % 2;
        int next = stateA + 85;
        stateB = next % 128;
        if (next % 2 == 0) {
            this.searchQuery = searchQuery;
            dispatch(new Object[]{this, filterRows()}, 1058947409, -1058947406,
                    System.identityHashCode(this));
            int trap = 40 / 0;
        } else {
            this.searchQuery = searchQuery;
            dispatch(new Object[]{this, filterRows()}, 1058947409, -1058947406,
                    System.identityHashCode(this));
        }
        int after = stateA + 19;
        stateB = after % 128;
        if (after % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Stores the filter, then recomputes and applies visibility through applyMap, the same way as
     * setSearchQuery.
     */
    public final void setFilter(EventListFilterLayout.FilterType filterType) {
        int seed = 2 % 2;
        int next = stateA + 83;
        stateB = next % 128;
        int parity = next % 2;
        this.filterType = filterType;
        dispatch(new Object[]{this, filterRows()}, 1058947409, -1058947406,
                System.identityHashCode(this));
        int after = stateA + 87;
        stateB = after % 128;
        int parity2 = after % 2;
    }

    // Applies the search query on top of the filter-based visibility.
    private Map<EventRowInfo, Boolean> filterRows() {
        int seed = 2 % 2;
        // Selector sum 1 runs computeVisibleMap, giving the filter-only visibility of every row in
        // allRows.
        Map map = (Map) dispatch(new Object[]{this}, 1215922743, -1215922742, System.identityHashCode(this));
        Boolean visible = Boolean.TRUE;
        // Only rows already visible are rechecked, so the search can hide rows but never shows a
        // row the filter hid.
        java.util.List<EventRowInfo> visibleList = buildVisibleList(map);
        // With no query the visible rows are marked true again, leaving the map as the filter made
        // it.
        if (TextUtils.isEmpty(searchQuery)) {
            Iterator<EventRowInfo> iterator = visibleList.iterator();
            while (iterator.hasNext()) {
                int step = stateA + 1;
                stateB = step % 128;
                int parity = step % 2;
                map.put((EventRowInfo) iterator.next(), visible);
            }
        } else {
            Iterator<EventRowInfo> iterator = visibleList.iterator();
            while (iterator.hasNext()) {
                int step = stateB + 31;
                stateA = step % 128;
                if (step % 2 != 0) {
                    EventRowInfo.Type type = iterator.next().type;
                    EventRowInfo.Type header = EventRowInfo.Type.HEADER;
                    ((Object) null).hashCode();
                    throw null;
                }
                EventRowInfo info = iterator.next();
                // Headers keep their filter-based flag, so a header can stay visible after the
                // search hides all of its rows.
                if (info.type != EventRowInfo.Type.HEADER) {
                    String title = info.title;
                    String subtitle = "";
                    String titleText;
                    if (title != null) {
                        int next = stateB + 53;
                        stateA = next % 128;
                        int parity = next % 2;
                        titleText = info.title;
                        int after = stateB + 61;
                        stateA = after % 128;
                        int parity2 = after % 2;
                    } else {
                        int next = stateA + 39;
                        stateB = next % 128;
                        int parity = next % 2;
                        titleText = "";
                    }
                    if (info.subtitle != null) {
                        subtitle = info.subtitle;
                    }
                    // Case-insensitive substring match on title or subtitle; either one matching
                    // keeps the row, so "jazz" keeps a row titled "Late Jazz Night".
                    if (!titleText.toLowerCase().contains(searchQuery.toLowerCase())
                            && !subtitle.toLowerCase().contains(searchQuery.toLowerCase())) {
                        map.put(info, Boolean.FALSE);
                        continue;
                    }
                    map.put(info, visible);
                }
            }
        }
        return map;
    }

    // Inserts the row at its sorted position unless it is already shown.
    private void addRow(EventRowInfo info) {
        int seed = 2 % 2;
        int next = stateB + 9;
        stateA = next % 128;
        if (next % 2 != 0) {
            displayedRows.contains(info);
            ((Object) null).hashCode();
            throw null;
        }
        if (displayedRows.contains(info)) {
            return;
        }
        new RowComparator();
        // Defaults to the end, used when no shown row sorts after the new one.
        int position = displayedRows.size();
        int index = 0;
        // Linear scan for the first shown row that sorts after the new row. Adding title B to
        // [header, A, C] of one section passes the header (compare gives 1) and A, then stops at
        // C, so B goes in at index 2.
        while (index < displayedRows.size()) {
            if (RowComparator.compareRows(info, displayedRows.get(index)) >= 0) {
                index++;
                continue;
            }
            int step = stateA + 75;
            int stepped = stateB = step % 128;
            int parity = step % 2;
            int after = stepped + 3;
            stateA = after % 128;
            if (after % 2 != 0) {
                int ignored = 2 / 3;
            }
            position = index;
            break;
        }
        displayedRows.add(position, info);
        // The insert notice uses the same index the row was added at, so the adapter animates the
        // right slot.
        notifyItemInserted(position);
        int after = stateB + 7;
        stateA = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
    }

    private static Object removeRowFromAdapter(Object[] args) {
        // args[0] is the adapter and args[1] the row; only displayedRows changes, allRows is left
        // alone.
        EventListAdapter adapter = (EventListAdapter) args[0];
        EventRowInfo info = (EventRowInfo) args[1];
        int seed = 2 % 2;
        int next = stateA + 17;
        stateB = next % 128;
        if (next % 2 == 0) {
            adapter.displayedRows.indexOf(info);
            throw null;
        }
        // A row not currently shown is ignored without a notice.
        int index = adapter.displayedRows.indexOf(info);
        if (index < 0) {
            int after = stateA + 123;
            stateB = after % 128;
            int parity = after % 2;
            return null;
        }
        adapter.displayedRows.remove(index);
        adapter.notifyItemRemoved(index);
        return null;
    }

    /**
     * Maps a filter to the time status it shows: ordinals 4, 3, 2 and 1 give PAST, UPCOMING,
     * CURRENT and TESTING. Null or any other ordinal gives null, which means no filtering.
     */
    private static EventListViewModel.EventTimeStatus statusFor(EventListFilterLayout.FilterType type) {
        int seed = 2 % 2;
        if (type == null) {
            return null;
        }
        int ordinal = type.ordinal();
        switch (ordinal) {
            case 4:
                return EventListViewModel.EventTimeStatus.PAST;
            default:
                {
                    int current = stateB;
                    int step = current + 85;
                    stateA = step % 128;
                    int parity = step % 2;
                    switch (ordinal) {
                        case 3:
                            {
                                EventListViewModel.EventTimeStatus status = EventListViewModel.EventTimeStatus.UPCOMING;
                                int after = stateB + 115;
                                stateA = after % 128;
                                if (after % 2 != 0) {
                                    int trap = 56 / 0;
                                }
                                return status;
                            }
                        case 2:
                            return EventListViewModel.EventTimeStatus.CURRENT;
                        default:
                            {
                                current += 41;
                                stateA = current % 128;
                                int parity2 = current % 2;
                                switch (ordinal) {
                                    case 1:
                                        return EventListViewModel.EventTimeStatus.TESTING;
                                    default:
                                        return null;
                                }
                            }
                    }
                }
        }
    }

    // Marks each row as visible or hidden for the current filter.
    private static Object computeVisibleMap(Object[] args) {
        // args[0] is the adapter. The map covers every row of allRows, headers included.
        EventListAdapter adapter = (EventListAdapter) args[0];
        int seed = 2 % 2;
        Map map = new HashMap<>();
        EventListViewModel.EventTimeStatus status = statusFor(adapter.filterType);
        Boolean visible = Boolean.TRUE;
        // With a status filter, only non-header rows of that status are visible; every header and
        // every other row is hidden.
        if (status != null) {
            for (EventRowInfo info : adapter.allRows) {
                if (info.timeStatus() == status) {
                    int next = stateB + 77;
                    stateA = next % 128;
                    int parity = next % 2;
                    if (info.type != EventRowInfo.Type.HEADER) {
                        int after = stateB + 15;
                        stateA = after % 128;
                        if (after % 2 != 0) {
                            map.put(info, visible);
                            int trap = 45 / 0;
                            continue;
                        }
                        map.put(info, visible);
                        continue;
                    }
                }
                map.put(info, Boolean.FALSE);
            }
            return map;
        }
        // With no filter, all rows start visible, then the section flags overwrite each header so
        // empty sections lose their header.
        for (EventRowInfo info : adapter.allRows) {
            map.put(info, visible);
        }
        map.putAll(computeSectionFlags(adapter.allRows));
        return map;
    }

    // Shows or hides rows according to the map and notifies the listener.
    private static Object applyMap(Object[] args) {
        // args[0] is the adapter and args[1] the row-to-visible map. Entries come in hash order,
        // which is fine because addRow inserts by sort position, not by arrival.
        EventListAdapter adapter = (EventListAdapter) args[0];
        Map map = (Map) args[1];
        int seed = 2 % 2;
        Iterator iterator = map.entrySet().iterator();
        int next = stateA + 67;
        stateB = next % 128;
        int parity = next % 2;
        while (iterator.hasNext()) {
            int step = stateA + 111;
            stateB = step % 128;
            Map.Entry entry;
            hidden: {
                if (step % 2 == 0) {
                    entry = (Map.Entry) iterator.next();
                    boolean visible = (Boolean) entry.getValue();
                    int trap = 62 / 0;
                    if (!visible) {
                        break hidden;
                    }
                } else {
                    entry = (Map.Entry) iterator.next();
                    if (!(Boolean) entry.getValue()) {
                        break hidden;
                    }
                }
                int after = stateB + 121;
                stateA = after % 128;
                if (after % 2 != 0) {
                    // Visible rows are inserted if not already shown.
                    adapter.addRow((EventRowInfo) entry.getKey());
                    int trap = 80 / 0;
                    continue;
                }
                adapter.addRow((EventRowInfo) entry.getKey());
                continue;
            }
            // Hidden rows go through selector sum 2, removeRowFromAdapter, which does nothing if
            // the row is not shown.
            dispatch(new Object[]{adapter, (EventRowInfo) entry.getKey()}, 1920313044, -1920313042,
                    System.identityHashCode(adapter));
        }
        // The listener is told once, after all rows have been added or removed.
        RowListener listener = adapter.listener;
        if (listener != null) {
            listener.onDataChanged();
        }
        return null;
    }

    /**
     * Returns the keys mapped to true, in the map's iteration order; a null map gives null.
     */
    private static java.util.List<EventRowInfo> buildVisibleList(Map<EventRowInfo, Boolean> rowWithStateMap) {
        int seed = 2 % 2;
        int next = stateB + 101;
        stateA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        if (rowWithStateMap == null) {
            return null;
        }
        java.util.List<EventRowInfo> visibleRows = new ArrayList<>();
        for (Map.Entry<EventRowInfo, Boolean> entry : rowWithStateMap.entrySet()) {
            if (entry.getValue().booleanValue()) {
                int step = stateB + 111;
                stateA = step % 128;
                int parity = step % 2;
                visibleRows.add(entry.getKey());
            }
        }
        return visibleRows;
    }

    // Puts each section's header row in front of the first row that belongs to it.
    private java.util.List<EventRowInfo> withSectionHeaders(java.util.List<EventRowInfo> rows) {
        // Holds this adapter's lock while it edits the list, though the section tables it reads
        // are static and shared by all adapters.
        synchronized (this) {
            // Works on a copy so that used headers can be dropped without touching
            // categoryEntries.
            java.util.List sections = new ArrayList<>(categoryEntries.values());
            Iterator iterator = sections.iterator();
            // Stops early once every header is placed. It relies on rows being sorted by section,
            // so each header goes before the first row of its section.
            for (int index = 0; index < rows.size() && !sections.isEmpty(); index++) {
                EventRowInfo info = rows.get(index);
                if (info.type != EventRowInfo.Type.HEADER) {
                    while (iterator.hasNext()) {
                        EventRowInfo header = (EventRowInfo) ((CategoryRowPair) iterator.next()).info;
                        // A header already in the list is dropped from the candidates so it is
                        // never inserted twice.
                        if (rows.contains(header)) {
                            iterator.remove();
                            continue;
                        }
                        // Sections are matched by identity of the category findCategory returns
                        // for each row.
                        if (info.findCategory(categoriesById, categoryEntries)
                                == header.findCategory(categoriesById,
                                categoryEntries)) {
                            rows.add(index, header);
                            // After inserting, index is moved up by one so it points at the same
                            // non-header row again; the loop's own increment then moves past it.
                            // For [A(past), B(past), C(upcoming)] the result is [past header, A,
                            // B, upcoming header, C].
                            index++;
                            iterator.remove();
                            break;
                        }
                    }
                    // A fresh iterator is needed for the next row because the inner loop may have
                    // stopped partway through the candidates.
                    iterator = sections.iterator();
                }
            }
        }
        return rows;
    }

    // A section header is visible only if at least one non-header row belongs to its section.
    private static Map<EventRowInfo, Boolean> computeSectionFlags(java.util.List<EventRowInfo> sortedRows) {
        int seed = 2 % 2;
        Map<EventRowInfo, Boolean> flagsMapResult = new HashMap<>();
        Iterator<CategoryRowPair<InvitationResponse.Category, EventRowInfo>> iterator = categoryEntries.values().iterator();
        while (iterator.hasNext()) {
            int step = stateB + 9;
            stateA = step % 128;
            int parity = step % 2;
            boolean hasRows = false;
            CategoryRowPair section;
            Iterator<EventRowInfo> rowIterator;
            if (parity != 0) {
                section = iterator.next();
                rowIterator = sortedRows.iterator();
                int trap = 87 / 0;
            } else {
                section = iterator.next();
                rowIterator = sortedRows.iterator();
            }
            while (rowIterator.hasNext()) {
                int next = stateB + 83;
                stateA = next % 128;
                int parity2 = next % 2;
                EventRowInfo row = rowIterator.next();
                if (row.type == EventRowInfo.Type.HEADER
                        || row.findCategory(categoriesById, categoryEntries)
                        != ((EventRowInfo) section.info)
                        .findCategory(categoriesById, categoryEntries)) {
                    continue;
                }
                int after = stateB + 65;
                stateA = after % 128;
                int parity3 = after % 2;
                hasRows = true;
                break;
            }
            flagsMapResult.put((EventRowInfo) section.info, hasRows);
        }
        return flagsMapResult;
    }

    /**
     * Sets the values that decodeKey reads; the static initializer calls this before anything else
     * can use them.
     */
    static void initKeys() {
        keyChar = '\u93ac';
        keyChars = new char[]{};
    }

    /**
     * Selector sum 0 routes to removeSelectedHeader.
     */
    private static void stripSelectedHeader(java.util.List<EventRowInfo> rows) {
        dispatch(new Object[]{rows}, 1274712893, -1274712893, (int) System.currentTimeMillis());
    }

    /**
     * Selector sum 3 routes to applyMap.
     */
    private void applyRowMap(Map<EventRowInfo, Boolean> rowMap) {
        dispatch(new Object[]{this, rowMap}, 1058947409, -1058947406, System.identityHashCode(this));
    }

    /**
     * Selector sum 4 routes to buildCategories.
     */
    private static void applyCategories(java.util.List<InvitationResponse.Category> sections) {
        dispatch(new Object[]{sections}, -1202534538, 1202534542, (int) System.currentTimeMillis());
    }

    /**
     * Selector sum 2 routes to removeRowFromAdapter.
     */
    private void hideRow(EventRowInfo info) {
        dispatch(new Object[]{this, info}, 1920313044, -1920313042, System.identityHashCode(this));
    }

    /**
     * Selector sum 1 routes to computeVisibleMap.
     */
    private Map<EventRowInfo, Boolean> buildVisibleMap() {
        return (Map) dispatch(new Object[]{this}, 1215922743, -1215922742, System.identityHashCode(this));
    }

    /**
     * Produces length * 4 + 1 bytes. The first byte is 122 - seed * 4, and each later byte is the
     * previous value minus ENCODED_BYTES read from index start * 3 + 4 onward.
     */
    private static void decodeString(int seed, byte length, short start, Object[] result) {
        byte[] source = ENCODED_BYTES;
        int value = 122 - seed * 4;
        int end = length * 4;
        int position = start * 3 + 4;
        byte[] decoded = new byte[end + 1];
        int index;
        if (source == null) {
            int previous = position;
            index = 0;
            position++;
            value += -previous;
        } else {
            index = 0;
        }
        while (true) {
            decoded[index] = (byte) value;
            if (index == end) {
                // The hibyte constructor sets each char's high byte to 0, so every char is the
                // byte value masked to 0-255.
                result[0] = new String(decoded, 0);
                return;
            }
            index++;
            byte delta = source[position];
            position++;
            value += -delta;
        }
    }

    /**
     * The cast to T is erased at runtime, so the throwable is thrown as is without a
     * checked-exception declaration. The RuntimeException return type only lets callers write
     * throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Implemented by the screen that owns the list; onDataChanged fires after each applied filter
     * or search.
     */
    public interface RowListener {
        void onDataChanged();

        void onRowClicked(View view, EventRowInfo info);

        void onRowLongClicked(View view, EventRowInfo info);
    }

    /**
     * Sort order for rows: by section order first, then header before rows, then title.
     */
    public static final class RowComparator implements Comparator<EventRowInfo> {
        @Override
        public final int compare(EventRowInfo rowA, EventRowInfo rowB) {
            return compareRows(rowA, rowB);
        }

        // Orders by section; inside a section the header comes first, then rows by title.
        public static int compareRows(EventRowInfo rowA, EventRowInfo rowB) {
            // Each row's section is resolved from the shared static tables, so buildCategories
            // must have run first.
            int a = rowA.findCategory(categoriesById, categoryEntries).order;
            int b = rowB.findCategory(categoriesById, categoryEntries).order;
            int result = 1;
            if (a == b) {
                // Within one section, a header on either side sorts ahead of the other row.
                if (rowA.type == EventRowInfo.Type.HEADER) {
                    return -1;
                }
                if (rowB.type == EventRowInfo.Type.HEADER) {
                    return 1;
                }
                // Titles compare case-sensitively with String.compareTo, so "Zoo" sorts before
                // "apple".
                return rowA.title.compareTo(rowB.title);
            }
            int sectionA = rowA.findCategory(categoriesById, categoryEntries).order;
            int sectionB = rowB.findCategory(categoriesById, categoryEntries).order;
            // Different sections compare by order alone; orders 1001 and 1003 give -1.
            if (sectionA < sectionB) {
                result = -1;
            } else if (sectionA == sectionB) {
                result = 0;
            }
            return result;
        }
    }

    /**
     * Holds the child views of both the event and section layouts, looked up once per created
     * view; bindRow only touches title for header rows.
     */
    public static final class EventViewHolder extends RecyclerModelAdapter.ViewHolder {
        public ImageView eventIcon;
        public View notInstalledOverlay;
        public TextView title;
        public TextView dates;
        public TextView location;
        public TextView username;

        public EventViewHolder(View view) {
            super(view);
            eventIcon = view.findViewById(com.prirero.android.R.id.eventIcon);
            notInstalledOverlay = view.findViewById(com.prirero.android.R.id.notInstalledOverlay);
            title = view.findViewById(com.prirero.android.R.id.title);
            dates = view.findViewById(com.prirero.android.R.id.eventDates);
            location = view.findViewById(com.prirero.android.R.id.eventLocation);
            username = view.findViewById(com.prirero.android.R.id.eventUsername);
        }
    }
}
