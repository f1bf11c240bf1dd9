package com.prirero.android.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.prirero.android.fragments.agenda.AgendaDayFragment
import com.prirero.android.fragments.agenda.AgendaProvider

/**
 * The agenda's day pager: one AgendaDayFragment a day that has sessions, each given its day's
 * index in the calendar.
 */
class AgendaViewPagerAdapter(
    manager: FragmentManager,
    private val provider: AgendaProvider,
    private val isInOfflineMode: Boolean,
) : FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = provider.numberOfDays

    override fun getItem(position: Int): Fragment =
        AgendaDayFragment.newInstance(provider.calendarIndices[position], isInOfflineMode)

    /** The calendar and the filters are loaded: the pages are built again for them. */
    fun onNavReady() {
        notifyDataSetChanged()
    }
}
