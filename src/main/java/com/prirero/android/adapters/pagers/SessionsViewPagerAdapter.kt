/*
 * Feeds a view pager with one SessionsListFragment per entry of sessionPages, and rebuilds every
 * fragment whenever that list changes. updateList replaces the pages, addList merges new rows into
 * matching pages, and clear empties them; each then calls notifyDataSetChanged. The current search
 * text and filters are stored so fragments built later by getItem receive them. Fragments that
 * already exist get them through local broadcasts.
 */
package com.prirero.android.adapters.pagers

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.fragments.SessionsListFragment
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.SessionsNavDoc
import common.AppContext
import common.ErrorLogger
import common.LogHelper

open class SessionsViewPagerAdapter(
	manager: FragmentManager?,
	protected var mContext: Context?,
	protected var mNavDoc: SessionsNavDoc?
) : FragmentStatePagerAdapter(manager!!) {

	/**
	 * Changed in place by clear and addAll rather than reassigned; getCount, getItem and
	 * getPageTitle all read it.
	 */
	var sessionPages: MutableList<SessionsNavFragment.SessionPage> =
		ArrayList()
		protected set
	protected var mSearch: String? = null
	protected var mFiltersDocument: FiltersDocument? = null

	override fun getItem(i: Int): SessionsListFragment {
		// With no pages there is nothing to build, so a page without rows (and without a view)
		// is returned instead of indexing an empty list.
		if (sessionPages.size == 0) {
			return SessionsListFragment.newInstance(mNavDoc, null, mSearch, mFiltersDocument)
		}
		// Page i's rows go to the new fragment along with the latest search and filters, so a
		// rebuilt page starts from the current state.
		val rows = sessionPages[i].rows
		return SessionsListFragment.newInstance(
			mNavDoc, rows, mSearch,
			mFiltersDocument
		)
	}

	override fun getCount(): Int {
		return sessionPages.size
	}

	/**
	 * Indexes sessionPages directly, so i must be below getCount().
	 */
	override fun getPageTitle(i: Int): String? {
		return sessionPages[i].title
	}

	/**
	 * POSITION_NONE marks every existing fragment as removed on notifyDataSetChanged, so all pages
	 * are rebuilt from sessionPages.
	 */
	override fun getItemPosition(item: Any): Int {
		return POSITION_NONE
	}

	override fun finishUpdate(container: ViewGroup) {
		try {
			// Exceptions raised while the pager completes its fragment changes are logged and not
			// rethrown.
			super.finishUpdate(container)
		} catch (e: Exception) {
			ErrorLogger.logError(e)
		}
	}

	fun search(search: String?) {
		// Stored for fragments created later; live fragments get the value from the
		// SEARCH_RECEIVER broadcast under the extra "search".
		mSearch = search
		val intent = Intent(SessionsListFragment.SEARCH_RECEIVER)
		intent.putExtra("search", search)
		LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(intent)
	}

	fun filter(filtersDocument: FiltersDocument?) {
		// Same pattern as search, using FILTER_RECEIVER and the extra "filter".
		mFiltersDocument = filtersDocument
		val intent = Intent(SessionsListFragment.FILTER_RECEIVER)
		intent.putExtra("filter", filtersDocument)
		LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(intent)
	}

	fun updateList(sessionsSections: List<SessionsNavFragment.SessionPage>?) {
		try {
			sessionPages.clear()
			// A null argument throws here after the clear, so the pages stay empty and no notify
			// happens.
			sessionPages.addAll(sessionsSections!!)
			notifyDataSetChanged()
		} catch (e: Exception) {
			LogHelper.log(
				TAG,
				"Fragment not in Fragment manager anymore", e
			)
		}
	}

	fun addList(sessionsSections: List<SessionsNavFragment.SessionPage>?) {
		try {
			// For example, if existing [A with 2 rows] receives [A' with 3 rows, B] and A' equals
			// A, then A ends with 5 rows and B is appended, for a count of 2.
			for (sessionPage in sessionsSections!!) {
				// first existing page equal to this one, if any
				val existingPage = sessionPages.firstOrNull { t: SessionsNavFragment.SessionPage -> sessionPage == t }
				if (existingPage != null) {
					// The rows are added to the existing page object itself.
					existingPage.rows.addAll(
						sessionPage.rows
					)
				} else {
					sessionPages.add(sessionPage)
				}
			}
			notifyDataSetChanged()
		} catch (e: Exception) {
			LogHelper.log(
				TAG,
				"Fragment not in Fragment manager anymore", e
			)
		}
	}

	fun clear() {
		sessionPages.clear()
		notifyDataSetChanged()
	}

	companion object {
		protected const val TAG = "SessionsViewPagerAdapter"
	}
}
