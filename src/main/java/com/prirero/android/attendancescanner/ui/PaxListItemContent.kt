/*
 * Renders one row of a lazy list for the ListPerson at a given index, using the tab's label count
 * as a guard and SessionAttendanceColors for styling. A caller builds it once with the full item
 * list, the tab and a click callback, then calls invoke for each index. Each shown row is a
 * divider above a clickable line of text cells, one cell per display value. Tapping anywhere on
 * that line passes the person to onPaxClicked.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.attendancescanner.ui.container.SessionAttendanceColors

internal class PaxListItemContent(
    private val items: List<ListPerson>,
    private val tab: PaxListTab,
    private val colors: SessionAttendanceColors,
    private val onPaxClicked: (ListPerson) -> Unit
) {

    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, otherwise this lookup throws IndexOutOfBoundsException.
        val person = items[index]
        // Rows whose data does not line up with the tab's column labels are not shown
        if (person.displayData.size == tab.listLabels.size) {

            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = CenterHorizontally
            ) {

                Divider(
                    modifier = Modifier.height(1.dp),
                    color = colors.dividerColor
                )
                Row(
                    Modifier
                        .clickable { onPaxClicked(person) },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Every cell gets the same weight of 0.3f, so the cells split the row width
                    // evenly; for example, three values take a third each.
                    person.displayData.forEach { param ->
                        Text(
                            text = param.value,
                            modifier = Modifier
                                .weight(0.3f)
                                .padding(12.dp),
                            color = colors.primaryText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
            }
        }
    }
}
