/*
 * Checks a typed username against a user list fetched through ApiInterfaceDm when the login button
 * is tapped. A match is any entry whose cmName equals the typed text. On a match the name is
 * stored in the shared MainActivity.cCode, a LOGIN event is reported through
 * Singleton.callEventTrigger, and the activity finishes. No match, or a request failure, shows a
 * "Login Failed" toast. onCreate clears cCode, so no earlier login code remains while this screen
 * is shown.
 */
package com.callavel.ecomsample.startup

import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import com.callavel.ecomsample.R
import com.callavel.ecomsample.utility.ApiInterfaceDm
import com.bratevan.contentstack_android_ecommerce_app.GetResponseDetailDm
import com.bratevan.contentstack_android_ecommerce_app.GetResponseDm
import com.id.estorepoc.BaseActivity
import com.id.estorepoc.Singleton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : BaseActivity() {
    /**
     * Assigned in onCreate; the response callback reads it, which works because a request can only
     * start from a click made after onCreate.
     */
    lateinit var username: EditText
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        username = findViewById(R.id.username)
        val password: EditText = findViewById(R.id.password)

        val login: AppCompatButton = findViewById(R.id.btnLogin)
        login.setOnClickListener {
            callEventLoginTrigger()
        }
        // Clearing cCode here means screens that read it see an empty code until a successful
        // match sets it.
        MainActivity.cCode = ""
    }

    fun callEventLoginTrigger() {
        ApiInterfaceDm().getEventLoginTrigger().enqueue(object : Callback<GetResponseDm> {
            // Covers network or conversion errors; HTTP error statuses arrive in onResponse
            // instead, where no toast is shown.
            override fun onFailure(call: Call<GetResponseDm>, t: Throwable) {
                Toast.makeText(this@LoginActivity,"Login Failed",Toast.LENGTH_LONG).show()
            }

            override fun onResponse(
                call: Call<GetResponseDm>,
                response: Response<GetResponseDm>?
            ) {
                // Proceeds only when a body exists, the HTTP status is successful, and the body's
                // own success flag is true.
                if (response != null && response.body() != null && response.isSuccessful && response.body()!!.success) {
                    // found correct login response
                    val jsOb = response.body()

                    var isUserFound = false
                    // For an empty list the range is 0..-1, which runs no iterations, so
                    // isUserFound stays false and the failure toast shows.
                    for (i in 0..jsOb?.data?.size!!-1) {
                        val dataitem: GetResponseDetailDm = jsOb?.data?.get(i)!!
                        // Exact, case-sensitive comparison with the typed text, e.g. "alice" does
                        // not match "Alice".
                        if (dataitem.cmName == username.text.toString()) {
                            isUserFound = true
                            MainActivity.cCode = dataitem.cmName
                            Singleton.callEventTrigger(
                                dataitem.cmName,
                                "LOGIN",
                                ",",
                                "",
                                "1",
                                "Login",
                                "User entry",
                                "",
                                "",
                                "",
                                this@LoginActivity
                            );
                            // finish() does not break the loop; the remaining entries are still
                            // compared.
                            finish()
                        }
                    }
                    if (!isUserFound) {
                        Toast.makeText(this@LoginActivity,"Login Failed",Toast.LENGTH_LONG).show()
                    }


                }

            }
        })
    }
}
