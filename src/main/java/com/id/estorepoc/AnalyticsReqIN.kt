/*
 * Flat analytics event payload that Gson maps to JSON using the upper-case key in each
 * @SerializedName, such as EVENT for Type and UUID for deviceId. Callers fill the mutable
 * properties and pass the object as a request body, either directly to ApiInterface.getDataList or
 * nested inside AnalyticsReq. Every string starts as an empty string rather than null, so unset
 * string fields are still sent as empty values.
 */
package com.id.estorepoc

import com.google.gson.annotations.SerializedName

class AnalyticsReqIN {

    @SerializedName("REQUEST_FROM")
    var RequestTypeFrom: String? = ""

    @SerializedName("EVENT")
    var Type: String? = ""

    @SerializedName("TITLE1")
    @get:JvmName("gettitle1")
    @set:JvmName("settitle1")
    var title1: String? = ""

    @SerializedName("TITLE2")
    @get:JvmName("gettitle2")
    @set:JvmName("settitle2")
    var title2: String? = ""

    @SerializedName("TITLE3")
    @get:JvmName("gettitle3")
    @set:JvmName("settitle3")
    var title3: String? = ""

    @SerializedName("FIELD")
    @get:JvmName("getfield")
    @set:JvmName("setfield")
    var field: String? = ""

    /**
     * These are sent as plain strings, and no date or zone format is enforced here, so the caller
     * decides the representation.
     */
    @SerializedName("CURRENT_DATE_TIME")
    @get:JvmName("getlocaldatetime")
    @set:JvmName("setlocaldatetime")
    var localdatetime: String? = ""

    @SerializedName("TIME_ZONE")
    @get:JvmName("getlocaltimezone")
    @set:JvmName("setlocaltimezone")
    var localtimezone: String? = ""

    @SerializedName("APP_VERSION")
    @get:JvmName("getappVersion")
    @set:JvmName("setappVersion")
    var appVersion: String? = ""

    @SerializedName("DEVICE_NAME")
    @get:JvmName("getdevicename")
    @set:JvmName("setdevicename")
    var devicename: String? = ""

    @SerializedName("UUID")
    @get:JvmName("getdeviceId")
    @set:JvmName("setdeviceId")
    var deviceId: String? = ""

    @SerializedName("DEVICE_TYPE")
    @get:JvmName("getdevicetype")
    @set:JvmName("setdevicetype")
    var devicetype: String? = ""

    @SerializedName("DEVICE_BRAND")
    @get:JvmName("getdevicebrand")
    @set:JvmName("setdevicebrand")
    var devicebrand: String? = ""

    @SerializedName("DEVICE_MANUFACTURE")
    @get:JvmName("getdevicemanufacturer")
    @set:JvmName("setdevicemanufacturer")
    var devicemanufacturer: String? = ""

    @SerializedName("OS")
    @get:JvmName("getos")
    @set:JvmName("setos")
    var os: String? = ""

    @SerializedName("OS_VERSION")
    @get:JvmName("getosversion")
    @set:JvmName("setosversion")
    var osversion: String? = ""

    @SerializedName("SESSIONID")
    @get:JvmName("getsessionid")
    @set:JvmName("setsessionid")
    var sessionid: String? = ""

    /**
     * These four keep their upper-case Kotlin names and default JVM accessors, such as
     * getPROVIDER_KEY.
     */
    @SerializedName("PROVIDER_KEY")
    var PROVIDER_KEY: String? = ""

    @SerializedName("SESSION_TYPE")
    var SESSION_TYPE: String? = ""

    @SerializedName("CUSTOMER_CODE")
    var CUSTOMER_CODE: String? = ""

    @SerializedName("BROWSER_SESSIONID")
    var BROWSER_SESSIONID: String? = ""

    /**
     * This defaults to null, and a default Gson instance omits null fields, so LISTITEM is absent
     * from the JSON until a map is assigned.
     */
    @SerializedName("LISTITEM")
    @get:JvmName("getlistitem")
    @set:JvmName("setlistitem")
    var listitem: HashMap<String, String>? = null

}
