package com.callavel.ecomsample.utility

import com.callavel.ecomsample.R

/**
 * The product images, as URIs that Fresco loads, and the cart, one list that every instance shares.
 */
class ImageUrlUtils {

    companion object {
        private val cart = ArrayList<String>()
    }

    val imageUrls: Array<String> = arrayOf(
        R.drawable.mi_laptops, R.drawable.gaming_laptop, R.drawable.mobile, R.drawable.realme_pro, R.drawable.redmi_note
    ).map { "res:///$it" }.toTypedArray()

    val cartListImageUri: ArrayList<String>
        get() = cart

    fun addCartListImageUri(uri: String?) {
        uri?.let { cart.add(it) }
    }

    fun removeCartListImageUri(position: Int) {
        cart.removeAt(position)
    }
}
