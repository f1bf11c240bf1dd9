/*
 * Collects three kinds of reload triggers, each in its own ordered list: document ids, fp types,
 * and timer or in-app notice ids. Triggers come from a map parsed in the constructor, from the add
 * methods, or from merging another instance with addAll; the single add methods skip duplicates.
 * contains checks only the timer and notice list, while size counts entries across all three
 * lists.
 */
package com.prirero.android.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReloadTriggers {

    protected static final String TAG = ReloadTriggers.class.getSimpleName();
    protected List<String> mDocIdTriggers = new ArrayList<>();
    protected List<String> mFpTypeTriggers = new ArrayList<>();
    protected List<String> mTimersAndInAppNotices = new ArrayList<>();

    public ReloadTriggers() {
    }


    /**
     * A plural key wins over the singular one when both exist, for example doc_ids over doc_id. A
     * List value is added element by element and a String value as one trigger; other types and a
     * null map are ignored. List elements are cast to String as they are iterated, so a non-string
     * element throws ClassCastException.
     */
    public ReloadTriggers(Map<String, Object> data) {
        if (data==null) return;

        String nameDocIds = data.containsKey("doc_ids") ? "doc_ids" : "doc_id";
        String nameFpTypes = data.containsKey("fp_types") ? "fp_types" : "fp_type";
        String nameNotifications = data.containsKey("notifications") ? "notifications" : "notification";

        Object docIds = data.get(nameDocIds);
        Object fpTypes = data.get(nameFpTypes);
        Object notifications = data.get(nameNotifications);

        if (docIds != null)
            if (docIds instanceof List) addDocIds((List) docIds);
            else if (docIds instanceof String) addDocId((String) docIds);

        if (fpTypes != null)
            if (fpTypes instanceof List) addFpTypes((List) fpTypes);
            else if (fpTypes instanceof String) addFpType((String) fpTypes);

        if (notifications != null)
            if (notifications instanceof List) addTimersAndInAppNotices((List) notifications);
            else if (notifications instanceof String) addTimerOrInAppNotice((String) notifications);
    }


    /**
     * Keeps each list in first-seen order without repeats; for example, adding a, b, a gives [a,
     * b].
     */
    protected void addTrigger(final List<String> list, final String trigger) {
        if (!list.contains(trigger)) {
            list.add(trigger);
        }
    }

    /**
     * Appends the other instance's lists directly, without the repeat check, so an id present in
     * both instances ends up twice. A null argument changes nothing, and the method returns this
     * for chaining.
     */
    public ReloadTriggers addAll(final ReloadTriggers triggers) {
        if (triggers==null) return this;

        mDocIdTriggers.addAll(triggers.getDocIds());
        mFpTypeTriggers.addAll(triggers.getFpTypes());
        mTimersAndInAppNotices.addAll(triggers.getTimersAndInAppNotices());
        return this;
    }

    public void addDocIds(List<String> ids) {
        for (String id : ids) addTrigger(mDocIdTriggers, id);
    }

    public void addDocId(String id) {
        addTrigger(mDocIdTriggers, id);
    }

    public void addFpTypes(List<String> types) {
        for (String type : types) addTrigger(mFpTypeTriggers, type);
    }

    public void addFpType(String type) {
        addTrigger(mFpTypeTriggers, type);
    }

    public void addTimersAndInAppNotices(List<String> ids) {
        for (String id : ids) addTrigger(mTimersAndInAppNotices, id);
    }

    public void addTimerOrInAppNotice(String id) {
        addTrigger(mTimersAndInAppNotices, id);
    }

    public boolean contains(final String trigger) {
        return mTimersAndInAppNotices.contains(trigger);
    }

    /**
     * The getters return the live backing lists, so changes made through them alter this instance.
     */
    public List<String> getDocIds() {
        return mDocIdTriggers;
    }

    public List<String> getFpTypes() {
        return mFpTypeTriggers;
    }

    public List<String> getTimersAndInAppNotices() {
        return mTimersAndInAppNotices;
    }

    public int size() {
        return mDocIdTriggers.size() + mFpTypeTriggers.size() + mTimersAndInAppNotices.size();
    }

    @Override
    public String toString() {
        return "ReloadTriggers{" +
                "mDocIdTriggers=" + mDocIdTriggers +
                ", mFpTypeTriggers=" + mFpTypeTriggers +
                ", mTimersAndInAppNotices=" + mTimersAndInAppNotices +
                '}';
    }
}
