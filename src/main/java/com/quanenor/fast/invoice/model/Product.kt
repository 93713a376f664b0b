/*
 * Holds one product line: description, quantity, unit price, VAT and discount each as percent and
 * amount, net and total. Nothing is computed here; the constructor stores values as given, so
 * keeping net, VAT, discount and sum consistent with each other is up to the caller.
 */
package com.quanenor.fast.invoice.model

class Product {
    var desc : String? = null
    var units : Int? = null
    var unitValue : Double? = null
    var vatPercent : Int? = null
    var vatValue : Double? = null
    var discPercent : Int? = null
    var discountValue : Double? = null
    var net : Double? = null
    var sum : Double? = null

    /**
     * Argument order differs from field order, and discValue fills discountValue.
     */
    constructor(desc: String, units: Int, vatPercent: Int,vatValue : Double,discPercent: Int,discValue : Double,unitValue: Double, net: Double,sum: Double){
        this.desc = desc
        this.units = units
        this.unitValue = unitValue
        this.vatPercent = vatPercent
        this.vatValue = vatValue
        this.discPercent = discPercent
        this.discountValue = discValue
        this.net = net
        this.sum = sum
    }

    override fun toString(): String
    {
        return "Product(desc=$desc, units=$units, vatPercent=$vatPercent, vatValue=$vatValue, discPercent=$discPercent, discountValue=$discountValue, unitValue=$unitValue, net=$net, sum=$sum)"
    }

}
