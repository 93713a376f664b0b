/*
 * Mutable holder for one date-type row: a nullable id and description.
 */
package com.quanenor.fast.invoice.model

class DateType {
    var id : Int? = null
    var description : String? = null

    override fun toString(): String {
        return "DateType(id=$id,description=$description)"
    }
}
