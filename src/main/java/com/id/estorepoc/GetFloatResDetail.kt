/*
 * One entry of the DATA list in GetRespFloatData, with every property a nullable string that
 * callers must check before use.
 */
package com.id.estorepoc

class GetFloatResDetail (
    val fbActionUrl: String?,
    val fbBackgroundColor: String?,
    val fbBackgroundPngIcon: String?,
    val fbCode: String?,
    val fbKey: String?,
    val fbPosition: String?,
    val fbStatus: String?,
    val fbValue: String?,
    val lockKey: String?,
    val profileKey: String?,
    val statusDetails: String?,
    val viewType: String?
    )
