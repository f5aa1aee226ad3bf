/*
 * Inflates the start layout and adds one clickable image per product URI to the products column.
 * It shows a menu whose cart item carries the shared cart count. Other screens change the
 * companion fields, and onResume invalidates the menu, so onCreateOptionsMenu reads
 * notificationCountCart again each time the screen returns. The other menu items each map to a
 * screen class that is started with no extras.
 */
package com.callavel.ecomsample.startup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import com.callavel.ecomsample.R
import com.callavel.ecomsample.notification.NotificationCountSetClass
import com.callavel.ecomsample.options.CartListActivity
import com.callavel.ecomsample.options.MyOrdersDetailActivity
import com.callavel.ecomsample.product.ItemDetailsActivity
import com.callavel.ecomsample.utility.ImageUrlUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.id.estorepoc.BaseActivity
import com.id.estorepoc.PlaceAttractionsActivity

/**
 * Start screen. It lists the product images and holds the cart count and customer code that the
 * other screens read and write.
 */
class MainActivity : BaseActivity() {

    /**
     * These fields live for the whole process, not for one screen. The cart count and cCode
     * persist between screens, and AppTest resets both before each test.
     */
    companion object {
        var notificationCountCart: Int = 0
        var cCode: String = ""
        lateinit var activity: Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        // This is replaced on every create, so it refers to the newest instance.
        activity = this

        val products = findViewById<LinearLayout>(R.id.products)
        ImageUrlUtils().imageUrls.forEachIndexed { position, uri ->
            val image = SimpleDraweeView(this)
            // Each image fills the width at a fixed height of 480 px.
            image.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 480)
            image.setImageURI(uri)
            // The listener captures this image's own uri and index. Tapping the third image sends
            // ImagePosition 2 along with its URI.
            image.setOnClickListener {
                val intent = Intent(this@MainActivity, ItemDetailsActivity::class.java)
                intent.putExtra("ImageUri", uri)
                intent.putExtra("ImagePosition", position)
                startActivity(intent)
            }
            products.addView(image)
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws the menu, so that the cart badge shows the current count.
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        // The tests read the count back from the ic_badge layer of the cart icon after the menu is
        // built here.
        NotificationCountSetClass.setAddToCart(this, menu.findItem(R.id.action_cart), notificationCountCart)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // when yields the class to start. The else branch returns from the whole method, so an
        // unknown item goes to the superclass and nothing is started.
        val screen = when (item.itemId) {
            R.id.action_cart -> CartListActivity::class.java
            R.id.action_my_order -> MyOrdersDetailActivity::class.java
            R.id.action_login -> LoginActivity::class.java
            R.id.action_offers -> PlaceAttractionsActivity::class.java
            else -> return super.onOptionsItemSelected(item)
        }
        startActivity(Intent(this, screen))
        return true
    }
}
