/*
 * Response envelope whose optional data holds one GetResponseDetail beside status, message and
 * uri.
 */
package com.id.estorepoc

class GetResponse(
    val data: GetResponseDetail?,
    val isNotification: Boolean,
    val message: String,
    val status: String,
    val uri: String
    )
