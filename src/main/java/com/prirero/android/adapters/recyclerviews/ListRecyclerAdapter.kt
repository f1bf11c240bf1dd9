/*
 * A generic list adapter that hands row creation, binding and theming to the row inflater from its
 * nav document. Items live in list, but positions and counts come from visibleList, which
 * subclasses may override for filtering and which defaults to list. Before every create and bind,
 * the inflater gets the nav theme directive, which is looked up lazily. clear and addAll change
 * list without notifying the RecyclerView.
 */
package com.prirero.android.adapters.recyclerviews

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import o.BaseRowInflater

open class ListRecyclerAdapter<ND : RenderableNavDoc, VH : BaseRowInflater.ViewHolder, I : BaseRowInfo>(navDoc: ND) :
	RecyclerView.Adapter<VH>() {

	/**
	 * Holds the cached directive; while it is null, each call looks it up again.
	 */
	private var navThemeDirective: JsonNode? = null

	open val initialValues: List<I>
		get() = list

	/**
	 * Override this in case of filters
	 */
	open val visibleList: List<I>
		get() = list

	protected val list: MutableList<I>
	private var itemClickListener: OnItemClickListener? = null
	var navDoc: ND
		protected set

	init {
		this.list = ArrayList()
		this.navDoc = navDoc
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
		val inflater = navDoc.getInflater()
		inflater.rowNode = getNavThemeDirectives()
		val rowView = inflater.inflateRowView(parent)
		return inflater.createViewHolder(rowView) as VH
	}

	override fun onBindViewHolder(viewHolder: VH, position: Int) {
		// Positions index visibleList rather than list, matching getItemCount.
		val item = visibleList[position]
		val rowInflater = navDoc.getInflater() as BaseRowInflater<VH, I>
		rowInflater.rowNode = getNavThemeDirectives()
		// Binding runs before applyTheme, so theming applies on top of the bound content.
		rowInflater.bindRow(viewHolder, item)
		rowInflater.applyTheme(viewHolder, item)
		// The listener is attached only if one is set at bind time, so rows bound earlier get no
		// click handler until they are rebound.
		if (itemClickListener != null) {
			viewHolder.itemView.setOnClickListener { itemClickListener?.onItemClick(item) }
		}
	}

	override fun getItemCount(): Int {
		return visibleList.size
	}

	protected fun getNavThemeDirectives(): JsonNode? {
		// memoizing the directive
		if (navThemeDirective == null) {
			navThemeDirective =
				ThemeHelper.getInstance().currentTheme().getNav(navDoc)
		}
		return navThemeDirective
	}

	//Helpers

	val isEmpty: Boolean
		get() = list.isEmpty()

	fun clear() {
		list.clear()
	}

	fun addAll(data: List<I>?) {
		// A null argument throws through !!.
		list.addAll(data!!)
	}

	// Listeners

	interface OnItemClickListener {
		fun onItemClick(rowInfo: BaseRowInfo?)
	}

	fun setOnItemClickListener(itemClickListener: OnItemClickListener?) {
		this.itemClickListener = itemClickListener
	}
}
