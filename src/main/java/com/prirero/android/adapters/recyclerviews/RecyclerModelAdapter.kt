package com.prirero.android.adapters.recyclerviews

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView adapter whose rows are held in [RecyclerModelAdapter.ViewHolder]s. */
abstract class RecyclerModelAdapter : RecyclerView.Adapter<RecyclerModelAdapter.ViewHolder>() {

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
