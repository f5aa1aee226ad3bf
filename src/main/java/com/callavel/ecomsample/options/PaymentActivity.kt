/*
 * Checkout screen laid out like the cart screen: onCreate chooses the visible sections from
 * MainActivity.notificationCountCart and shows the ImageUrlUtils image list through
 * PaymentRecyclerViewAdapter. It also wires the bottom action to confirm the order.
 * CartListActivity opens it, and confirming closes it again.
 */
package com.callavel.ecomsample.options

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callavel.ecomsample.R
import com.callavel.ecomsample.startup.MainActivity
import com.callavel.ecomsample.utility.ImageUrlUtils
import com.id.estorepoc.BaseActivity

class PaymentActivity : BaseActivity() {

    private lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_list)
        mContext = this


        val imageUrlUtils = ImageUrlUtils()
        val mCartlistImageUri = imageUrlUtils.cartListImageUri

        // Called before the adapter is set. With a counter of 0 the item and payment sections are
        // gone, so the list below is still built but stays hidden.
        setCartLayout()


        val recyclerView: RecyclerView = findViewById(R.id.recyclerview)
        val recylerViewLayoutManager =
            LinearLayoutManager(mContext)
        recyclerView.layoutManager = recylerViewLayoutManager
        // The adapter receives this activity as its context and uses it to start
        // ItemDetailsActivity when a row is tapped.
        recyclerView.adapter = PaymentRecyclerViewAdapter(
            recyclerView,
            mCartlistImageUri,
            this
        )

        val text_action_bottom2 = findViewById<TextView>(R.id.text_action_bottom2)
        // Confirming shows a toast and finishes, which returns to the cart screen beneath.
        text_action_bottom2.setOnClickListener {

            Toast.makeText(this,"Your Order has been Placed", Toast.LENGTH_LONG).show()
            finish()
        }

    }

    protected fun setCartLayout() {
        val layoutCartItems: LinearLayout = findViewById(R.id.layout_items)
        val layoutCartPayments: LinearLayout = findViewById(R.id.layout_payment)
        val layoutCartNoItems: LinearLayout = findViewById(R.id.layout_cart_empty)
        // Same rule as in the cart screen: a count above 0 shows items and payment, and any other
        // value shows only the empty section.
        if (MainActivity.notificationCountCart > 0) {
            layoutCartNoItems.visibility = View.GONE
            layoutCartItems.visibility = View.VISIBLE
            layoutCartPayments.visibility = View.VISIBLE
        } else {
            layoutCartNoItems.visibility = View.VISIBLE
            layoutCartItems.visibility = View.GONE
            layoutCartPayments.visibility = View.GONE

            val bStartShopping: Button = findViewById(R.id.bAddNew)
            // In the empty state the start-shopping button just closes this screen.
            bStartShopping.setOnClickListener { finish() }
        }
    }
}
