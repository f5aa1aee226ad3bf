/*
 * Shows one product image named by the launching intent and offers three actions: tapping the
 * image opens a pager, "add to cart" and "buy now" each record the image URI through ImageUrlUtils
 * and raise the cart count. The cart count is the shared MainActivity.notificationCountCart, which
 * is bumped and then passed to NotificationCountSetClass. Each action reports an event through
 * Singleton.callEventTrigger, keyed by MainActivity.cCode, and buy now also opens
 * CartListActivity. A PRODUCT_REVIEW event is sent once per onCreate.
 */
package com.callavel.ecomsample.product

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.callavel.ecomsample.R
import com.callavel.ecomsample.fragments.ViewPagerActivity
import com.callavel.ecomsample.notification.NotificationCountSetClass
import com.callavel.ecomsample.options.CartListActivity
import com.callavel.ecomsample.startup.MainActivity
import com.callavel.ecomsample.utility.ImageUrlUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.id.estorepoc.BaseActivity
import com.id.estorepoc.Singleton

class ItemDetailsActivity : BaseActivity() {
    /**
     * Holds the "ImageUri" extra, or null when the extra is absent; the cart listeners read this
     * field at click time rather than capturing a copy.
     */
    var stringImageUri: String? = null
    /**
     * Index from the "ImagePosition" extra, defaulting to 0; forwarded to ViewPagerActivity on
     * image tap.
     */
    var imagePosition: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_item_details)
        val mImageView = findViewById<SimpleDraweeView>(R.id.image1)
        val textViewAddToCart = findViewById<TextView>(R.id.text_action_bottom1)
        val textViewBuyNow = findViewById<TextView>(R.id.text_action_bottom2)

        val intent = intent
        // The extras are read before any listener is attached, so every click sees the values from
        // the launching intent.
        if (intent != null) {
            stringImageUri =
                intent.getStringExtra("ImageUri")
            imagePosition =
                intent.getIntExtra("ImagePosition", 0)
        }

        val uri = Uri.parse(stringImageUri)
        mImageView.setImageURI(uri)
        mImageView.setOnClickListener {
            val intent = Intent(
                this@ItemDetailsActivity,
                ViewPagerActivity::class.java
            )
            // The index travels under the key "position", which differs from the "ImagePosition"
            // key it arrived under.
            intent.putExtra("position", imagePosition)
            startActivity(intent)
        }


        textViewAddToCart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val imageUrlUtils: ImageUrlUtils = ImageUrlUtils()
                imageUrlUtils.addCartListImageUri(stringImageUri)
                Toast.makeText(this@ItemDetailsActivity, "Item added to cart.", Toast.LENGTH_SHORT)
                    .show()
                // The shared counter is incremented before it is pushed, so setNotifyCount
                // receives the new total, e.g. 2 becomes 3 on the next add.
                MainActivity.notificationCountCart = MainActivity.notificationCountCart + 1
                NotificationCountSetClass.setNotifyCount(MainActivity.notificationCountCart)
                // Reports ADD_TO_CART with the current MainActivity.cCode and this activity as
                // context; every other argument is a fixed literal.
                Singleton.callEventTrigger(
                    MainActivity.cCode,
                    "ADD_TO_CART",
                    ",",
                    "",
                    "1",
                    "Cart Screen",
                    "User entry",
                    "1",
                    "100",
                    "Quality product",
                    this@ItemDetailsActivity
                )
            }
        }
        )

        // Buy now repeats the add-to-cart steps without the toast, opens CartListActivity, then
        // sends BUY_ORDER.
        textViewBuyNow.setOnClickListener {
            val imageUrlUtils: ImageUrlUtils = ImageUrlUtils()
            imageUrlUtils.addCartListImageUri(stringImageUri)
            MainActivity.notificationCountCart = MainActivity.notificationCountCart + 1
            NotificationCountSetClass.setNotifyCount(MainActivity.notificationCountCart)
            startActivity(Intent(this@ItemDetailsActivity, CartListActivity::class.java))
            Singleton.callEventTrigger(
                MainActivity.cCode,
                "BUY_ORDER",
                ",",
                "",
                "1",
                "Cart Screen",
                "User entry",
                "1",
                "100",
                "Quality product",
                this@ItemDetailsActivity
            );
        }

        // Sent on every onCreate, including re-creation after a configuration change, rather than
        // on a user action.
        Singleton.callEventTrigger(
            MainActivity.cCode,
            "PRODUCT_REVIEW",
            ",",
            "",
            "1",
            "Cart Screen",
            "User entry",
            "1",
            "100",
            "Quality product",
            this@ItemDetailsActivity
        );
    }
}
