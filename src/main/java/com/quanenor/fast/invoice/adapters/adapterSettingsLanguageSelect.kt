/*
 * Shows languages in a RecyclerView selection list by description and passes the tapped Language
 * to the caller's lambda. onCreateViewHolder inflates list_spinner_row, onBindViewHolder fills it
 * from the held list, and updateAdapter swaps that list and redraws all rows.
 */
package com.quanenor.fast.invoice.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quanenor.fast.invoice.R
import com.quanenor.fast.invoice.model.Language

import java.util.ArrayList

import kotlinx.android.synthetic.main.list_spinner_row.view.*

class adapterSettingsLanguageSelect(langsList: ArrayList<Language>,
                                    private val clickListener: (Language) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    private var tempList = langsList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UserPinViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_spinner_row, parent, false))
    }

    // The cast holds because onCreateViewHolder creates only UserPinViewHolder rows.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as UserPinViewHolder).bind(tempList[position], clickListener)
    }

    fun updateAdapter(list: ArrayList<Language>) {
        tempList = list
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return tempList.size
    }

    class UserPinViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(lang: Language, clickListener: (Language) -> Unit) {

            itemView.textViewPopup.text = lang.description

            // Each bind replaces the previous listener, so a recycled row reports the language it
            // now shows.
            itemView.setOnClickListener { clickListener(lang) }
        }
    }

}
