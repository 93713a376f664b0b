/*
 * Immutable value with id, title and subtitle; equality compares all three.
 */
package com.quanenor.fast.invoice.model

data class Feedback(val id : Int, val title : String, val subtitle : String)
