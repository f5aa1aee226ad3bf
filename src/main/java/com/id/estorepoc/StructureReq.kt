/*
 * Gson request body that nests page and product details alongside event, customer, time and
 * session fields. JSON keys come from the SerializedName values, so RequestTypeFrom is sent as
 * REQUEST_FROM.
 */
package com.id.estorepoc

import com.google.gson.annotations.SerializedName

class StructureReq {
    @SerializedName("PAGE")
    var PAGE: PageDetReq? =null;
    @SerializedName("PRODUCT")
    var PRODUCT: ProductReq? =null;
    @SerializedName("REQUEST_FROM")
    var RequestTypeFrom: String? = "";
    @SerializedName("CUSTOMER_CODE")
    var CUSTOMER_CODE: String? = "";
    @SerializedName("EVENT")
    var EVENT: String? = "";
    /**
     * The JvmName annotations fix the Java accessor names, so Java code calls getlocaldatetime and
     * setlocaldatetime rather than the default getLocaldatetime; the same holds for the three
     * fields below.
     */
    @SerializedName("CURRENT_DATE_TIME")
    @get:JvmName("getlocaldatetime")
    @set:JvmName("setlocaldatetime")
    var localdatetime: String? = "";
    @SerializedName("TIME_ZONE")
    @get:JvmName("getlocaltimezone")
    @set:JvmName("setlocaltimezone")
    var localtimezone: String? = "";
    @SerializedName("UUID")
    @get:JvmName("getdeviceId")
    @set:JvmName("setdeviceId")
    var deviceId: String? = "";
    @SerializedName("SESSIONID")
    @get:JvmName("getsessionid")
    @set:JvmName("setsessionid")
    var sessionid: String? = "";
    @SerializedName("BROWSER_SESSIONID")
    var BROWSER_SESSIONID: String? = "";
    @SerializedName("PROVIDER_KEY")
    var PROVIDER_KEY: String? = "";
    @SerializedName("SESSION_TYPE")
    var SESSION_TYPE: String? = "";
    @SerializedName("STATUS")
    var STATUS: String? = "";

}
