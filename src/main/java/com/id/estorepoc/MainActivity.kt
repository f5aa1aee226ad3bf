/*
 * Shows one product's details from intent extras and records it in PlaceAttractionsActivity's
 * static fields once its name scrolls into view. onCreate reads the extras into fields, fills the
 * views and loads the image through Glide. It then registers a scroll listener that reads title1
 * later.
 */
package com.id.estorepoc

import android.graphics.Rect
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.bumptech.glide.Glide

class MainActivity : BaseActivity() {
    /**
     * These are kept as fields so the scroll listener, which runs after onCreate returns, can
     * still read title1.
     */
    var title1: String?=null
    var description1: String?=null
    var hours1: String?=null
    var image1:Int=0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        title1 = intent.getStringExtra("title")
        description1 = intent.getStringExtra("description")
        hours1 = intent.getStringExtra("hours")
        // A missing "image" extra gives 0, and Glide receives that as the resource to load.
        image1 = intent.getIntExtra("image",0)

        var imageVw = findViewById<ImageView>(R.id.image)
        val title = findViewById<TextView>(R.id.title)
        val description = findViewById<TextView>(R.id.description)
        val hours = findViewById<TextView>(R.id.hours)
        val priceTxt = findViewById<TextView>(R.id.priceTxt)
        val addCart = findViewById<Button>(R.id.addCart)
        val scrollView =findViewById<ScrollView>(R.id.scrollView)
        val proName =findViewById<TextView>(R.id.proName)

        title!!.setText(title1)
        description!!.setText(description1)
        // The "hours" extra is what appears in the price TextView.
        priceTxt!!.setText(hours1)
        Glide.with(this).load(image1).centerCrop()
            .into(imageVw!!)

        // Once the product name scrolls into view, record it as the viewed product
        scrollView?.viewTreeObserver!!.addOnScrollChangedListener {
            // A fresh Rect is filled with the scroll view's bounds in its parent on every scroll
            // event.
            val scrollBounds = Rect()
            scrollView?.getHitRect(scrollBounds)
            // getLocalVisibleRect overwrites scrollBounds and returns true if any part of proName
            // is visible, so even one pixel counts.
            if (proName != null && proName.getLocalVisibleRect(scrollBounds)) {
                // A value of 2 is left as it is, so this listener never replaces that state. Any
                // other value becomes 1 together with the title.
                if(PlaceAttractionsActivity.reviewVw!=2) {
                    PlaceAttractionsActivity.reviewVw = 1
                    // If the "title" extra was missing, toString on the null title1 stores the
                    // text "null".
                    PlaceAttractionsActivity.prodetails = title1.toString()
                }
            }
        }
    }
}
