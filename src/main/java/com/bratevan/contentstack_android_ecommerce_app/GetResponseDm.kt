/*
 * Response body pairing a list of GetResponseDetailDm items with a success flag.
 */
package com.bratevan.contentstack_android_ecommerce_app

class GetResponseDm(data: ArrayList<GetResponseDetailDm>,success: Boolean) {
    val data: ArrayList<GetResponseDetailDm> = data

    val success: Boolean = success
}
