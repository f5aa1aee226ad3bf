/*
 * Activity that lists products in a RecyclerView and offers a country picker with flags. On create
 * it fills a map with hard-coded items under the key "Seattle", builds the list adapter from that
 * entry and binds a SpinnerAdapter to the parallel text and image arrays. The companion counters
 * are shared by every instance, and on each resume they decide whether to show a help dialog or a
 * discount dialog.
 */
package com.id.estorepoc

import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Spinner

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PlaceAttractionsActivity : BaseActivity() {

    companion object {
        /**
         * reviewVw works as a one-shot flag: 1 means a review dialog is due, and onResume moves it
         * to 2 so the dialog is shown only once.
         */
        var reviewVw: Int = 0
        var timerAtC: Int = 0
        var viewCnt: Int = 0
        var prodetails: String="";
    }
    // Create a map to save attraction data for each city
    private val attractionsByCity = HashMap<String, ArrayList<Attraction>>()
    /**
     * These are parallel arrays read by index: entry 0 pairs "INDIA" with india_flag, so both
     * arrays must keep the same order and length.
     */
    var textArray= arrayOf("INDIA","UK","UAE")
    var imageArray= arrayOf(R.drawable.india_flag,R.drawable.uk_flag,R.drawable.uae_flag)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //hide title bar of the Activity
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // This comes after requestWindowFeature, because window features can no longer be
        // requested once content has been set.
        setContentView(R.layout.list_layout)

        // Create the data source
        // Add some attraction data
        loadAttractionsData()

        // Get recycle view and set layout
        val lv = findViewById<RecyclerView>(R.id.place_attractions)
        // Create adapter passing the list of attractions
        val seattleAttractions = getAttractionsByPlace("Seattle")
        // This is built after loadAttractionsData; without that call the lookup finds no entry and
        // the list is empty.
        val attractionsAdapter= AttractionsAdapter(seattleAttractions,this)
        val linearLayoutManager = LinearLayoutManager(this)
        lv.layoutManager=linearLayoutManager
        lv.adapter = attractionsAdapter

        val spinner= findViewById<Spinner>(R.id.mySpinner)
        val adapter = SpinnerAdapter(this, R.layout.spinner_layout, textArray, imageArray)
        spinner.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Once the count reaches four or more, it resets to 0 before the help dialog appears, so
        // the dialog comes back only after four more views.
        if(viewCnt >= 4){
            viewCnt = 0
            showDialog("Hai !", "It looks you are not getting what you are looking for !! \nShall we have our customer Services assist you ? ")
        }
        if(reviewVw==1) {
            reviewVw=2
            showDialog("Review!", "Get 30% off on $prodetails \nUse this Code : SPLOFF5566");
        }
    }



    /**
     * Converts the view's drawing rect to screen coordinates and tests the point against it. For
     * example, a 50x30 view at (100,200) gives (100,200)-(150,230), so (120,210) is inside while
     * (150,210) is not, because the right and bottom edges are exclusive.
     */
    private fun isPointInsideViewBounds(view: View, point: Point): Boolean {
        val childRect = Rect()
        view.getDrawingRect(childRect)
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        childRect.offset(location[0], location[1])
        return childRect.contains(point.x, point.y)
    }

    override fun onPause() {
        super.onPause()
    }

    fun getAttractionsByPlace(place: String): ArrayList<Attraction> {
        // An unknown place such as "Boston" yields a new empty list that is not stored in the map.
        val attractions = attractionsByCity[place]
        return attractions ?: ArrayList()
    }

    fun loadAttractionsData() {
        addSeattleAttractions(attractionsByCity)
    }

    fun addSeattleAttractions(attractionsByCity: MutableMap<String, ArrayList<Attraction>>) {
        val attractionsLst = ArrayList<Attraction>()
        var attraction = Attraction()
        attraction.title = "MI Laptop"
        attraction.description = "Mi Notebook 14 E-Learning Edition\n8GB RAM + 256GB SSD, i3 10th Gen + UHD Graphics"
        attraction.hours = "900$"
        attraction.image = R.drawable.mi_laptops;
        attractionsLst.add(attraction)

        // Each entry gets a fresh Attraction; reusing the previous object would make the list hold
        // the same item several times.
        attraction = Attraction()
        attraction.title = "Lenovo"
        attraction.description = "Lenovo Legion 5i 10th Gen Intel Core i5 15.6 inch Full HD IPS Gaming Laptop (8GB/1TB HDD + 256GB SSD/Windows 10/)"
        attraction.hours = "200$"
        attraction.image = R.drawable.gaming_laptop;
        attractionsLst.add(attraction)

        attraction = Attraction()
        attraction.title = "Mi mobile"
        attraction.description = "Mi 10i 5G (Midnight Black, 8GB RAM, 128GB Storage) - 108MP Quad Camera | Snapdragon 750G Processor "
        attraction.hours = "200$"
        attraction.image = R.drawable.mobile;
        attractionsLst.add(attraction)

        attraction = Attraction()
        attraction.title = "Realme 7 Pro"
        attraction.description = "realme 7 Pro is driven by powerful Snapdragon 720G. 2.3GHz high-frequency Kryo 465 CPU "
        attraction.hours = "180$"
        attraction.image = R.drawable.realme_pro;
        attractionsLst.add(attraction)

        attraction = Attraction()
        attraction.title = "Redmi Note 9 Pro Max"
        attraction.description = "Display 6.67-inch (1080x2400) · Processor Qualcomm Snapdragon 720G · Front Camera 32MP · Rear Camera 64MP + 8MP + 5MP + 2MP."
        attraction.hours = "250$"
        attraction.image = R.drawable.redmi_note;
        attractionsLst.add(attraction)

        // This assignment replaces any earlier "Seattle" list, so calling the method twice does
        // not duplicate items.
        attractionsByCity["Seattle"] = attractionsLst
    }

}
