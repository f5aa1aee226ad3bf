/*
 * Request body serialized by Gson, with each property written under the uppercase key named in its
 * SerializedName annotation. Every property defaults to an empty string, so a field left untouched
 * is sent as an empty value rather than missing.
 */
package com.id.estorepoc

import com.google.gson.annotations.SerializedName

class EventReqIN {
    /**
     * The properties are nullable, and assigning null makes Gson drop that key unless null
     * serialization is turned on.
     */
    @SerializedName("CURRENT_DATE_TIME")
    var CURRENT_DATE_TIME:String?=""
    @SerializedName("PRODUCT_CODE")
    var PRODUCT_CODE:String?=""
    @SerializedName("BROWSER_SESSIONID")
    var BROWSER_SESSIONID:String?=""
    @SerializedName("PRODUCT_NAME")
    var PRODUCT_NAME:String?=""
    @SerializedName("UUID")
    var UUID:String?=""
    @SerializedName("TIME_ZONE")
    var TIME_ZONE:String?=""
    @SerializedName("CUSTOMER_CODE")
    var CUSTOMER_CODE:String?=""
    @SerializedName("EVENT")
    var EVENT:String?=""
    @SerializedName("PROVIDER_KEY")
    var PROVIDER_KEY:String?=""
    @SerializedName("REQUEST_FROM")
    var REQUEST_FROM:String?=""

    @SerializedName("SESSIONID")
    var SESSIONID:String? = ""
    @SerializedName("SESSION_TYPE")
    var SESSION_TYPE: String? = ""
    @SerializedName("BASEURI")
    var BASEURI: String? = ""

}
