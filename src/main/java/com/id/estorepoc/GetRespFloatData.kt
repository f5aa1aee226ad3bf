/*
 * Payload of GetResponseFloat: an optional list of GetFloatResDetail entries plus a VIEW string.
 */
package com.id.estorepoc

import java.util.ArrayList

class GetRespFloatData (

    val DATA: ArrayList<GetFloatResDetail>?,
    val VIEW: String
    ){

}
