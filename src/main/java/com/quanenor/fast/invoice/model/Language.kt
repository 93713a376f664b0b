/*
 * Mutable holder for a language row; id, description and locale start null.
 */
package com.quanenor.fast.invoice.model

class Language {
    var id : Int? = null
    var description : String? = null
    var locale : String? = null

    override fun toString(): String {
        return "Language(id=$id,description=$description,locale=$locale)"
    }


}
