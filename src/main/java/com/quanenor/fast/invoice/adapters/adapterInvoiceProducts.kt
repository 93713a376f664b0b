/*
 * Lists invoice products in a RecyclerView with units, description, VAT and discount percentages,
 * and unit and net values followed by a currency symbol, reporting taps to the caller's lambda.
 * One English-locale DecimalFormat serves every row; onCreateViewHolder sets its fraction digits,
 * so it is configured before any bind uses it. updateAdapter swaps the list and redraws all rows.
 */
package com.quanenor.fast.invoice.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quanenor.fast.invoice.R
import com.quanenor.fast.invoice.model.Product

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import kotlinx.android.synthetic.main.list_invoice_product_row.view.*

class adapterInvoiceProducts(productsList : List<Product>,
                             currency : String,
                             private val clickListener: (Product) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    private var tempList = productsList
    private var curSymbol : String
    private val decFormat = NumberFormat.getNumberInstance(Locale.ENGLISH) as DecimalFormat

    init {
        curSymbol = currency
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Up to two decimals with none required: 12.5 shows as "12.5", 3.0 as "3" and 1.239 as
        // "1.24".
        decFormat.maximumFractionDigits = 2
        decFormat.minimumFractionDigits = 0
        return productViewHolder(inflater.inflate(R.layout.list_invoice_product_row, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as productViewHolder).bind(tempList[position], decFormat, curSymbol, clickListener)
    }

    fun updateAdapter(list: ArrayList<Product>) {
        tempList = list
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return tempList.size
    }

    class productViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(product: Product, decFormat: DecimalFormat, curSymbol: String,  clickListener: (Product) -> Unit) {

            itemView.units.text = product.units.toString()
            itemView.textDesc.text = product.desc.toString()
            // The VAT and discount labels come from string resources, followed by the number and
            // "%".
            itemView.textVat.text = itemView.resources.getString(R.string.vat) + " " + product.vatPercent.toString() + "%"
            itemView.textDisc.text = itemView.resources.getString(R.string.discount) + " " + product.discPercent.toString() + "%"
            // The symbol follows with no space, so 1234.5 with "$" reads "1,234.5$", with the
            // English locale giving comma grouping and a dot for decimals.
            itemView.value.text = decFormat.format(product.unitValue) + curSymbol
            itemView.net.text =  decFormat.format(product.net) + curSymbol
            itemView.setOnClickListener { clickListener(product) }
        }
    }

}
