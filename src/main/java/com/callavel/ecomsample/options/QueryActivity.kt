/*
 * Query screen with three buttons that each report a user event through
 * Singleton.callEventTrigger. Each call passes MainActivity.cCode, an event name, the My Order
 * screen label, fixed arguments and this activity. No button closes the screen or changes any
 * state, so every tap sends one more event.
 */
package com.callavel.ecomsample.options

import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import com.callavel.ecomsample.R
import com.callavel.ecomsample.startup.MainActivity
import com.id.estorepoc.BaseActivity
import com.id.estorepoc.Singleton

class QueryActivity : BaseActivity() {

    private lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_query)
        mContext = this

        val btnPostFedback = findViewById<AppCompatButton>(R.id.btnPostFedback)
        // Sends NEGATIVE_FEEDBACK, with 100 as the ninth argument and Post feedback as the tenth.
        btnPostFedback.setOnClickListener {
            Singleton.callEventTrigger(
                MainActivity.cCode,
                "NEGATIVE_FEEDBACK",
                ",",
                "",
                "1",
                "My Order screen",
                "User entry",
                "1",
                "100",
                "Post feedback",
                this
            )
        }


        val btnDelivryIss = findViewById<AppCompatButton>(R.id.btnDelivryIss)
        // Sends DELIVERY_ISSUE with an empty ninth argument where the feedback button passes 100,
        // and Issues as the tenth.
        btnDelivryIss.setOnClickListener {

            Singleton.callEventTrigger(
                MainActivity.cCode,
                "DELIVERY_ISSUE",
                ",",
                "",
                "1",
                "My Order screen",
                "User entry",
                "1",
                "",
                "Issues",
                this
            )
        }

        val btnDelivryIss1 = findViewById<AppCompatButton>(R.id.btnDelivryIss1)
        // Makes the same DELIVERY_ISSUE call with exactly the same arguments as btnDelivryIss.
        btnDelivryIss1.setOnClickListener {

            Singleton.callEventTrigger(
                MainActivity.cCode,
                "DELIVERY_ISSUE",
                ",",
                "",
                "1",
                "My Order screen",
                "User entry",
                "1",
                "",
                "Issues",
                this
            )

        }


    }
}
