/*
 * Same envelope as GetResponse, except that data holds a GetRespFloatData.
 */
package com.id.estorepoc

class GetResponseFloat(
    val data: GetRespFloatData?,
    val isNotification: Boolean,
    val message: String,
    val status: String,
    val uri: String
    )
