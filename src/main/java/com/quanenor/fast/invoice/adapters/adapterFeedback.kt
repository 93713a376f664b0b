/*
 * Fills a RecyclerView with Feedback rows showing a title and subtitle, and reports each tapped
 * item to the caller's lambda. onCreateViewHolder inflates the rows, onBindViewHolder fills them
 * from the held list, and updateAdapter swaps that list and redraws every row.
 */
package com.quanenor.fast.invoice.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quanenor.fast.invoice.R
import com.quanenor.fast.invoice.model.Feedback

import kotlinx.android.synthetic.main.list_feedback_row.view.*

class adapterFeedback(private val feedsItemList: List<Feedback>,
                      private val clickListener: (Feedback) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    private var tempList = feedsItemList



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FeedViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_feedback_row, parent, false))
    }

    // The cast holds because onCreateViewHolder creates only FeedViewHolder instances.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FeedViewHolder).bind(tempList[position], clickListener)
    }

    fun updateAdapter(list: ArrayList<Feedback>) {
        tempList = list
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return tempList.size
    }

    class FeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(feed: Feedback, clickListener: (Feedback) -> Unit ) {
            itemView.title.text = feed.title
            itemView.subtitle.text = feed.subtitle
            // Each bind replaces the listener left by the row's earlier item, so a recycled view
            // reports the feed it now shows.
            itemView.setOnClickListener { clickListener(feed) }
        }
    }

}
