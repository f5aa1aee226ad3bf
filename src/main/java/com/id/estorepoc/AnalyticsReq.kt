/*
 * Wrapper that nests an AnalyticsReqIN under the JSON key Data.
 */
package com.id.estorepoc

import com.google.gson.annotations.SerializedName

class AnalyticsReq {

    @SerializedName("Data")
    var Data: AnalyticsReqIN? = null

}
