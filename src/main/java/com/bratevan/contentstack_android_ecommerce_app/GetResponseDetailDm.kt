/*
 * Holds a single cmName string, the element type of GetResponseDm.data.
 */
package com.bratevan.contentstack_android_ecommerce_app

class GetResponseDetailDm(cmName: String) {

    val cmName: String = cmName
}
