/*
 * Keeps values in one private SharedPreferences file named by PREF_FILE_NAME: strings are stored
 * as given, and GetFloatResDetail lists are saved by Gson as JSON text and parsed back under the
 * same key.
 */
package com.id.estorepoc

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object Utility {

    /**
     * As a var, changing it makes all three methods use another file, so earlier data is not
     * found.
     */
    var PREF_FILE_NAME = "eLibrary"

    fun floatDataSetToPref(context: Context, key: String?, value: String?) {
        try {

            val pref: SharedPreferences =
                context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
            val edit: SharedPreferences.Editor = pref.edit()
            edit.putString(key, value)

            edit.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun saveArrayfloatDATA(list: ArrayList<GetFloatResDetail>?, key: String?, context: Context) {
        val prefs =
            context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        val gson = Gson()
        // A null list is stored as the JSON text "null".
        val json = gson.toJson(list)
        editor.putString(key, json)
        editor.apply()
    }


    fun getArrayfloatDATA(key: String?, context: Context): ArrayList<GetFloatResDetail>? {
        val prefs: SharedPreferences =
            context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
        val gson = Gson()
        val json = prefs.getString(key, null)
        val type: Type =
            object : TypeToken<ArrayList<GetFloatResDetail>?>() {}.type
        // With nothing stored under key, json is null and this returns null rather than an empty
        // list.
        return gson.fromJson(json, type)
    }


}
