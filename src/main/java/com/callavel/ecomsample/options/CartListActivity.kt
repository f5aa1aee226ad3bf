/*
 * Shows the cart screen: it picks the visible sections from the shared
 * MainActivity.notificationCountCart counter and lists the ImageUrlUtils cart images through
 * PaymentRecyclerViewAdapter. Tapping the bottom action opens PaymentActivity, which repeats the
 * same layout logic.
 */
package com.callavel.ecomsample.options

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callavel.ecomsample.R
import com.callavel.ecomsample.startup.MainActivity
import com.callavel.ecomsample.utility.ImageUrlUtils
import com.id.estorepoc.BaseActivity

class CartListActivity : BaseActivity() {

    private lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart_list)
        // mContext must be assigned before the LinearLayoutManager below is built, because reading
        // a lateinit field earlier throws.
        mContext = this

        val imageUrlUtils = ImageUrlUtils()
        val mCartlistImageUri = imageUrlUtils.cartListImageUri

        // Runs before the list is wired, so the empty or filled state comes from the counter
        // alone, not from the size of the URI list.
        setCartLayout()

        val recyclerView: RecyclerView = findViewById(R.id.recyclerview)
        val recylerViewLayoutManager =
            LinearLayoutManager(mContext)
        recyclerView.layoutManager = recylerViewLayoutManager
        recyclerView.adapter = PaymentRecyclerViewAdapter(
            recyclerView,
            mCartlistImageUri,
            this
        )

        val payment = findViewById<TextView>(R.id.text_action_bottom2)
        payment.setOnClickListener {
            val intent = Intent(this@CartListActivity, PaymentActivity::class.java)
            startActivity(intent)
        }
    }

    protected fun setCartLayout() {
        val layoutCartItems: LinearLayout = findViewById(R.id.layout_items)
        val layoutCartPayments: LinearLayout = findViewById(R.id.layout_payment)
        val layoutCartNoItems: LinearLayout = findViewById(R.id.layout_cart_empty)
        // With a count of 2 the items and payment sections show; with 0 or less only the empty
        // section shows.
        if (MainActivity.notificationCountCart > 0) {
            layoutCartNoItems.visibility = View.GONE
            layoutCartItems.visibility = View.VISIBLE
            layoutCartPayments.visibility = View.VISIBLE
        } else {
            layoutCartNoItems.visibility = View.VISIBLE
            layoutCartItems.visibility = View.GONE
            layoutCartPayments.visibility = View.GONE

            val bStartShopping: Button = findViewById(R.id.bAddNew)
            // This button is only wired in the empty state, and it closes this screen.
            bStartShopping.setOnClickListener { finish() }
        }
    }
}
