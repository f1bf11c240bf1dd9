/*
 * Binds each ComponentLicense to the platform's two-line list item. A tap hands the component and
 * its current adapter position to the listener.
 */
package com.prirero.android.attributions.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.attributions.data.Component
import com.prirero.android.attributions.data.ComponentLicense

/** One row a component: its name and version over its licence's name; a tap opens the licence. */
class OpenSourceRecyclerAdapter(
    private val componentLicenses: List<ComponentLicense>,
    private val listener: OpenSourceAdapterListener
) : RecyclerView.Adapter<OpenSourceRecyclerAdapter.ViewHolder>() {

    interface OpenSourceAdapterListener {
        fun onClick(item: Component, position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Uses text1 and text2 of simple_list_item_2, the layout inflated below.
         */
        val name: TextView = view.findViewById(android.R.id.text1)
        val license: TextView = view.findViewById(android.R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = componentLicenses[position]
        // trim drops the edge space when one part is empty. For example, version "" gives just the
        // project name.
        holder.name.text = "${item.component.projectName} ${item.component.version}".trim()
        holder.license.text = item.licenseName
        // The position is read at tap time, so it reflects moves made since binding. It is
        // NO_POSITION (-1) once the row has been removed.
        holder.itemView.setOnClickListener { listener.onClick(item.component, holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = componentLicenses.size
}
