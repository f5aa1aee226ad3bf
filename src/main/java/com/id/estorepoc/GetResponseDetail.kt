/*
 * Content block carried in GetResponse.data, where each text, image, URL and MINIMIZE value is
 * nullable and needs a null check.
 */
package com.id.estorepoc

class GetResponseDetail (
    val TITLE: String?,
    val HTML: String?,
    val VIEW: String?,
    val HEADER: String?,
    val SUB_HEADER: String?,
    val BODY: String?,
    val SUB_BODY: String?,
    val FOOTER: String?,
    val SUB_FOOTER:String?,
    val IMAGE:String?,
    val URL:String?,
    val MINIMIZE:String?
    )
