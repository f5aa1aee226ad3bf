/*
 * Retrofit callback for a GetResponse call. Only when the response and its body are non-null, the
 * call succeeded and the body's isNotification flag is set does it read the body's data.
 */
package com.id.estorepoc

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CallEventLoginTriggerCallback() : Callback<GetResponse> {
    override fun onResponse(call: Call<GetResponse>?, response: Response<GetResponse>?) {
        if(response!=null){
            if(response.body()!=null){
                if(response.isSuccessful){
                    if(response.body()!!.isNotification){
                        val jsOb= response.body()?.data
                    }
                }
            }
        }
    }

    override fun onFailure(call: Call<GetResponse>?, t: Throwable?) {}
}
