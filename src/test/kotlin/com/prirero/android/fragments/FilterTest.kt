/*
 * Checks, under Robolectric, two things about the filter screen's state in FiltersDocument. One
 * test draws a group header with FilterExpandableAdapter and clicks its clear control. It then
 * checks that only that group's entry leaves the selection map. The other test writes the screen's
 * arguments to a Parcel, reads them back into a new FilterFragment and checks that the picked
 * choices are still there. Each test builds its own document, so no state is shared between them.
 */
package com.prirero.android.fragments

import android.os.Parcel
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import com.prirero.android.R
import com.prirero.android.models.Filter
import com.prirero.android.models.FiltersDocument
import o.FilterExpandableAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FilterTest {

    @Test
    fun clearOnAFilterGroupDropsOnlyThatGroupsChoices() {
        val document = FiltersDocument().apply {
            availableFilters = arrayListOf(
                Filter().apply { title = "Track"; choicesName = listOf("Design", "Science") },
                Filter().apply { title = "Room"; choicesName = listOf("A", "B") },
            )
            // The map is keyed by group index and holds the set of picked choice indexes: group 0
            // has its choice 1 picked and group 1 its choice 0.
            selectedFilterChoices = ArrayMap<Int, HashSet<Int>>().apply {
                put(0, hashSetOf(1))
                put(1, hashSetOf(0))
            }
        }
        // The adapter gets the document's own list and map, and the asserts below read the
        // document, so they depend on the adapter changing the map it is handed.
        val adapter = FilterExpandableAdapter(
            RuntimeEnvironment.getApplication(), document.availableFilters, document.selectedFilterChoices
        )

        // The "clear" label of the first group, as the filter screen's list draws it.
        val group = adapter.getGroupView(0, true, null, FrameLayout(RuntimeEnvironment.getApplication()))
        // This confirms that the drawn header belongs to group 0 before its clear control is
        // clicked.
        assertEquals("Track", group.findViewById<TextView>(R.id.header_label).text.toString())
        (group.findViewById<TextView>(R.id.label_clear).parent as LinearLayout).performClick()

        assertEquals(null, document.selectedFilterChoices[0])
        assertEquals(hashSetOf(0), document.selectedFilterChoices[1])
        // While group 1 still has an entry the document reports a selection; once the map is empty
        // it no longer does.
        assertTrue(document.hashSelectedFilters())
        document.selectedFilterChoices.remove(1)
        assertFalse(document.hashSelectedFilters())
    }

    @Test
    fun thePickedChoicesComeBackWithTheFilterScreensSavedArguments() {
        val document = FiltersDocument().apply {
            availableFilters = arrayListOf(Filter().apply { title = "Track"; choicesName = listOf("Design", "Science") })
            selectedFilterChoices = ArrayMap<Int, HashSet<Int>>().apply { put(0, hashSetOf(1)) }
        }
        // the arguments written out and read back, as the system keeps them for a screen it restores
        val parcel = Parcel.obtain().apply { writeBundle(FilterFragment.filterArgs("speakers", document)); setDataPosition(0) }
        val screen = FilterFragment().apply { arguments = parcel.readBundle(javaClass.classLoader) }

        assertEquals(hashSetOf(1), screen.getFiltersDoc().selectedFilterChoices[0])
    }
}
