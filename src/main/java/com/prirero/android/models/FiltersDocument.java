/*
 * Carries one list screen's filters and the choices checked in them to the filter screen and back.
 * availableFilters holds each filter group in order, and selectedFilterChoices maps a group's
 * position to the positions of its checked choices. The selection map is transient, so writeObject
 * and readObject carry it as a HashMap after the default fields and rebuild an ArrayMap when it is
 * read.
 */
package com.prirero.android.models;

import com.prirero.android.models.navdoc.NavDoc;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import androidx.collection.ArrayMap;

/**
 * The filters of one list screen and the choices picked in them: a group position maps to the
 * positions of its checked choices. It goes to the filter screen and comes back with the
 * selection.
 */
public class FiltersDocument implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private ArrayList<Filter> availableFilters = new ArrayList<>();
    private transient ArrayMap<Integer, HashSet<Integer>> selectedFilterChoices = new ArrayMap<>();

    /** One document a nav doc. */
    public static String generateFilterId(NavDoc navDoc) {
        // The id is the nav doc's id plus a suffix, so a nav doc with id "agenda" gives
        // "agenda_filters".
        return navDoc.getId() + "_filters";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<Filter> getAvailableFilters() {
        return availableFilters;
    }

    public void setAvailableFilters(ArrayList<Filter> availableFilters) {
        this.availableFilters = availableFilters;
    }

    public ArrayMap<Integer, HashSet<Integer>> getSelectedFilterChoices() {
        return selectedFilterChoices;
    }

    public void setSelectedFilterChoices(ArrayMap<Integer, HashSet<Integer>> selectedFilterChoices) {
        this.selectedFilterChoices = selectedFilterChoices;
    }

    /** True when any filter has a checked choice. */
    public boolean hashSelectedFilters() {
        // A null map, as after reading one that was written as null, means nothing is selected.
        if (selectedFilterChoices == null) {
            return false;
        }
        for (HashSet<Integer> choices : selectedFilterChoices.values()) {
            // A group with a null or empty set is skipped, so a group whose choices were all
            // unchecked does not count.
            if (choices != null && !choices.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public void clearSelectedFilters() {
        if (selectedFilterChoices != null) {
            selectedFilterChoices.clear();
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Written right after the default fields; readObject must read it back at the same point,
        // and a null map is written as null.
        out.writeObject(selectedFilterChoices == null ? null : new HashMap<>(selectedFilterChoices));
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        HashMap<Integer, HashSet<Integer>> choices = (HashMap<Integer, HashSet<Integer>>) in.readObject();
        selectedFilterChoices = null;
        // A null map read back leaves the field null, not empty; otherwise the choices are copied
        // into a new ArrayMap.
        if (choices != null) {
            selectedFilterChoices = new ArrayMap<>();
            selectedFilterChoices.putAll(choices);
        }
    }
}
