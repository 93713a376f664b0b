/*
 * Mutable holder for one currency row; all fields start null and toString prints each of them.
 */
package com.quanenor.fast.invoice.model

class Currency {
    var id : Int? = null
    var description : String? = null
    var symbol : String? = null
    var code : String? = null


    override fun toString(): String
    {
        return "Currency(id=$id, description=$description, symbol=$symbol, code=$code)"
    }

}
