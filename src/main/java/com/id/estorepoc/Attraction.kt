/*
 * Mutable card data; the adapter uses image as a drawable resource id.
 */
package com.id.estorepoc

class Attraction {
    var title: String? = null
    var description: String? = null
    var hours: String? = null
    var image = 0
}
