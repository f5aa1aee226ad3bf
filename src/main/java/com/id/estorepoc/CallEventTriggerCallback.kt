/*
 * Retrofit callback that turns a notification response into a dialog. When the response has a
 * body, succeeded and is flagged isNotification, the fields of its data are passed to
 * Singleton.showDialogCommon along with the activity held here.
 */
package com.id.estorepoc

import android.app.Activity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CallEventTriggerCallback(private val context: Activity) : Callback<GetResponse> {
    override fun onResponse(call: Call<GetResponse>?, response: Response<GetResponse>?) {
        if(response!=null){
            if(response.body()!=null){
               try {
                   if(response.isSuccessful){
                       if(response.body()!!.isNotification){
                           val jsOb= response.body()!!.data
                           // The match is case-sensitive: a VIEW of "ACCESS_BLOCK" shows nothing,
                           // but "access_block" still opens the dialog.
                           if(jsOb!=null && !jsOb.VIEW.equals("ACCESS_BLOCK",ignoreCase = false)){
                               Singleton.showDialogCommon(jsOb.TITLE, jsOb.HEADER, jsOb.SUB_HEADER, jsOb.BODY, jsOb.SUB_BODY, jsOb.FOOTER, jsOb.SUB_FOOTER, jsOb.IMAGE,jsOb.VIEW,jsOb.HTML, jsOb.URL, jsOb.MINIMIZE,context )
                           }
                       }
                   }
               }catch (e:Exception){}

            }
        }
    }

    override fun onFailure(call: Call<GetResponse>?, t: Throwable?) {}
}
