/*
 * Order-detail screen that reports user actions through Singleton.callEventTrigger, passing
 * MainActivity.cCode, an event name, a screen label, fixed arguments and this activity. One event
 * is sent when the screen is created, and one on each tap of the return or negative button, while
 * the query button opens QueryActivity.
 */
package com.callavel.ecomsample.options

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import com.callavel.ecomsample.R
import com.callavel.ecomsample.startup.MainActivity
import com.id.estorepoc.BaseActivity
import com.id.estorepoc.Singleton

class MyOrdersDetailActivity : BaseActivity() {
    private lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_orders_detail)
        mContext = this

        // Sent in onCreate before any button is wired, so each opening of this screen reports
        // IS_TRYING_RETURN even if the user then leaves without tapping anything.
        Singleton.callEventTrigger(
            MainActivity.cCode,
            "IS_TRYING_RETURN",
            ",",
            "",
            "1",
            "Return Order screen",
            "User entry",
            "1",
            "100",
            "Post feedback",
            this
        );
        val btnReturn = findViewById<AppCompatButton>(R.id.btnReturn)
        // The event goes out first, then the toast and finish(). Inside this lambda, this is the
        // activity, because the listener lambda has no receiver.
        btnReturn.setOnClickListener {
            Singleton.callEventTrigger(
                MainActivity.cCode,
                "RETURN_PRODUCT",
                ",",
                "",
                "1",
                "My Order screen",
                "User entry",
                "1",
                "100",
                "Quality product",
                this
            );
            Toast.makeText(mContext,"Your product has returned.",Toast.LENGTH_LONG).show()
            finish()
        }

        val btnNegative = findViewById<AppCompatButton>(R.id.btnNegative)
        // Only sends PROVIDING_FEEDBACK; the screen stays open and can send it again on every tap.
        btnNegative.setOnClickListener {
            Singleton.callEventTrigger(
                MainActivity.cCode,
                "PROVIDING_FEEDBACK",
                ",",
                "",
                "1",
                "My Order screen",
                "User entry",
                "1",
                "100",
                "Quality product",
                this
            );

        }

        val btnQuery = findViewById<AppCompatButton>(R.id.btnQuery)
        // QueryActivity is started on top, so this screen stays underneath and shows again when
        // that one closes.
        btnQuery.setOnClickListener {
            val intent = Intent(this@MyOrdersDetailActivity, QueryActivity::class.java)
            startActivity(intent)
        }


    }


}
