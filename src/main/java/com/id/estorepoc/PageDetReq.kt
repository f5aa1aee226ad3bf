/*
 * Gson request body for page details, with keys fixed by SerializedName. Outside code can read
 * FLEX1 and FLEX3 but cannot assign them, and it can only write FLEX2 and FLEX4 through their
 * setters. Gson reaches the fields by reflection, so it serializes all of them either way.
 */
package com.id.estorepoc

import com.google.gson.annotations.SerializedName

class PageDetReq {

    @SerializedName("PAGE_TITLE")
    var PAGE_TITLE:String?=""
    @SerializedName("PAGE_DETAILS")
    var PAGE_DETAILS:String?=""
    @SerializedName("FLEX1")
    var FLEX1:String?=""
        private set
    @SerializedName("FLEX2")
    private var FLEX2:String?=""
    @SerializedName("FLEX3")
    var FLEX3:String?=""
        private set
    @SerializedName("FLEX4")
    private var FLEX4:String?=""
    @SerializedName("FLEX5")
    var FLEX5:String?=""

    fun setFLEX2(value: String?) {
        FLEX2 = value
    }

    fun setFLEX4(value: String?) {
        FLEX4 = value
    }

}
