/*
 * Retrofit callback that caches float data. When the response succeeds and its data has a VIEW of
 * exactly "FLOAT", the DATA value is kept in Singleton.floatDATA and saved through Utility under
 * the key "floatData".
 */
package com.id.estorepoc

import android.app.Activity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetFloatDataCallback(private val context: Activity) : Callback<GetResponseFloat> {

    override fun onResponse(call: Call<GetResponseFloat>?, response: Response<GetResponseFloat>?) {
        if(response!=null){
            if(response.body()!=null){
               try {
                   if(response.isSuccessful){
                       val jsOb= response.body()!!.data
                       if(jsOb!=null && jsOb.VIEW.equals("FLOAT",ignoreCase = false)){
                           // This is set before saving, so the copy in memory and the stored copy
                           // hold the same value; any other VIEW leaves both unchanged.
                           Singleton.floatDATA = jsOb.DATA
                           Utility.saveArrayfloatDATA(Singleton.floatDATA,"floatData",context)
                       }
                   }
               }catch (e:Exception){}

            }
        }
    }

    override fun onFailure(call: Call<GetResponseFloat>?, t: Throwable?) {}
}
