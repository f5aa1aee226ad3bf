/*
 * Gson model for the product part of a request. Each property is written under its uppercase JSON
 * key, and the empty-string defaults mean an untouched field is sent as "" rather than dropped.
 */
package com.id.estorepoc

import com.google.gson.annotations.SerializedName

class ProductReq {
    @SerializedName("PRODUCT_ID")
    var PRODUCT_ID: String? = "";
    @SerializedName("PRODUCT_NAME")
    var PRODUCT_NAME: String? ="";
    @SerializedName("QUANTITY")
    var QUANTITY: String? ="";
    @SerializedName("AMOUNT")
    var AMOUNT: String? ="";
    @SerializedName("DISCOUNT")
    var DISCOUNT: String? ="";
    @SerializedName("FLEX1")
    val FLEX1: String? ="";
    @SerializedName("FLEX2")
    private var FLEX2: String? ="";
    @SerializedName("FLEX3")
    val FLEX3: String? ="";
    @SerializedName("FLEX4")
    private var FLEX4: String? ="";
    @SerializedName("FLEX5")
    var FLEX5: String? ="";

    /**
     * FLEX2 and FLEX4 are private, so these setters are the only way other code can change them.
     */
    fun setFLEX2(value: String?) {
        FLEX2 = value
    }

    fun setFLEX4(value: String?) {
        FLEX4 = value
    }
}
