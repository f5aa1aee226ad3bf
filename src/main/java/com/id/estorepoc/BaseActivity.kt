/*
 * Tracks how the user works with every activity that extends this base and reports each event to a
 * server as one AnalyticsReqIN sent through ApiInterface().getDataList. onCreate fills the shared
 * Singleton values that every request carries (time zone, customer code, device id), sends device
 * details once, and watches the default network so it can report reconnects; onResume and onPause
 * run a one-minute idle timer. Each ACTION_DOWN stores touchPoint and walks the view tree through
 * show_children and show_children2 to find the touched widget, which jsonInputWidget reports,
 * while RecyclerView rows go through getall_children, addData and showChild. The flags hitted and
 * running are reset on each touch and limit a touch to one reported widget and one CLICK request.
 * Every server reply is read the same way: a VIEW of ACCESS_BLOCK turns touch tracking off, and
 * any other notification is shown through Singleton.showDialogCommon.
 */
package com.id.estorepoc

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.text.Html
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MultiAutoCompleteTextView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class BaseActivity : AppCompatActivity() {
     /**
      * Grows by a country tag and a space each time showDialog greets a country, so greeting India
      * and then the UK leaves "INDIA UK "; nothing in this class clears it.
      */
     var greetedCountries= ""
    /**
     * The 62 characters randomString draws from: ten digits, then upper-case letters, then
     * lower-case letters.
     */
    val AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
    var rnd: SecureRandom = SecureRandom()
    /**
     * Builds len characters, each picked independently and uniformly from AB with rnd, so
     * randomString(12) yields one of 62^12 strings. A len of 0 gives an empty string, and a
     * negative len makes the StringBuilder constructor throw. The requests in this class take
     * their ids from Singleton.randomString instead.
     */
    open fun randomString(len: Int): String? {
        val sb = StringBuilder(len)
        for (i in 0 until len) sb.append(AB[rnd.nextInt(AB.length)])
        return sb.toString()
    }

    /**
     * Screen coordinates of the latest ACTION_DOWN, rounded from rawX and rawY. It must be set
     * before show_children or show_children2 run, because both test children against it and
     * reading it before assignment throws.
     */
    lateinit var touchPoint: Point

    /**
     * Filled by showChild and loadInner with widget text as the key and widget kind as the value.
     * Keys are unique, so widgets sharing a text collapse into one entry, and every ImageView
     * writes the same Image Pending key.
     */
    val titleArrayJS = HashMap<String, String>()



    /**
     * Format of localdatetime in every request: four-digit year, month, day and 24-hour time to
     * the second, in the device's default zone.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * A getter rather than a stored value, so each request carries the time at which it was built.
     */
    val formattedDate: String get() = sdf.format(Date())

    var item_click = 0

    /**
     * Assigned only by showDialog, so it is checked with isInitialized before use; it stays unset
     * until the first greeting.
     */
    lateinit var dialog: Dialog
    /**
     * Created anew for each country greeting in showDialog and released by the dialog button or
     * onPause.
     */
    lateinit var textToSpeech: TextToSpeech
    /**
     * Set to true by any server reply whose data VIEW is ACCESS_BLOCK. Once it is true,
     * dispatchTouchEvent stops recording touches for this activity instance, and nothing in this
     * class sets it back.
     */
    var ACCESS_BLOCK = false
    /**
     * Hour of day, 0 to 23, as text, stored by onLost for the next ONLINE report.
     */
    var onLosttime = ""
    /**
     * True between a network loss and the next onAvailable; other code can read it, but only the
     * callbacks here write it.
     */
    var onLostNetwork = false
        private set
    /**
     * Kept so that onDestroy unregisters the same callback object that onCreate registered.
     */
    lateinit var networkCallback: ConnectivityManager.NetworkCallback

    /**
     * registerDefaultNetworkCallback needs API 24, which is why onCreate carries this annotation.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Singleton.floatDATA is overwritten with whatever is stored under floatData each time an
        // activity is created; only a non-empty stored list avoids a call to
        // Singleton.getFloatData.
        Singleton.floatDATA = Utility.getArrayfloatDATA("floatData", this)
        if (Singleton.floatDATA != null) {
            if (Singleton.floatDATA?.size == 0) {
                // stored list is empty, fetch it again
                Singleton.getFloatData(this)
            }
        } else {
            // nothing stored yet
            Singleton.getFloatData(this)
        }


        val tZone = TimeZone.getDefault()


        // The default zone's display name becomes one token, with spaces turned to underscores and
        // letters upper-cased: Central European Standard Time becomes
        // CENTRAL_EUROPEAN_STANDARD_TIME. Every request sends it as localtimezone.
        Singleton.timeZoneStr = tZone.displayName.trim().replace(" ", "_").uppercase(Locale.getDefault())

        // The customer code has to be read before callDeviceDetails runs, because that method
        // builds Singleton.UUID from it; a missing preference yields an empty string.
        Singleton.customerCode =
            getSharedPreferences(Utility.PREF_FILE_NAME, MODE_PRIVATE).getString("cCode", "")
                .toString()

        // callDeviceDetails sets deviceDetailsSent to 1 itself, so only the first activity created
        // while the flag is 0 sends device details.
        if (Singleton.deviceDetailsSent == 0) {
            callDeviceDetails()

        }

        // The callback is registered on the application context and stays registered until this
        // activity's onDestroy; each created activity registers its own.
        val cm = applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {

            // Sends an ONLINE report only after a recorded loss and then clears the flag, so each
            // loss is reported at most once; an onAvailable with no onLost before it sends
            // nothing.
            override fun onAvailable(network: Network) {
                Log.d("Network", "--onAvailable++++")

                // network available
                val timeOfDay = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
                // Example: the network drops at 14:35 and returns at 15:02, giving listitem
                // offline 14 and online 15. Only whole hours are kept, so an outage within one
                // hour shows the same value twice.
                if(onLostNetwork) {
                    val listitem = HashMap<String, String>()
                    listitem["offline"] = onLosttime
                    listitem["online"] = timeOfDay.toString()
                    jsonInputOnline(listitem)
                    onLostNetwork = false
                }


            }

            // Records the hour of the loss and raises onLostNetwork for the next onAvailable; a
            // second loss before reconnecting overwrites the hour.
            override fun onLost(network: Network) {
                Log.d("Network", "--onLost++++")
                // network unavailable
                val timeOfDay = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
                onLosttime = timeOfDay.toString()
                onLostNetwork = true

            }
        }.also { networkCallback = it })




    }

    /**
     * Unregisters through the same ConnectivityManager service that was used to register.
     * networkCallback is assigned in onCreate, so this relies on onCreate having run.
     */
    override fun onDestroy() {
        super.onDestroy()
        (applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(networkCallback)
    }

    /**
     * Runs the touch walk only on ACTION_DOWN and only while ACCESS_BLOCK is false, and stores
     * touchPoint before show_children reads it. The event is always passed on to super, so
     * tracking never consumes or changes input.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (!ACCESS_BLOCK) {
            if (ev != null) {
                if (ev.action == MotionEvent.ACTION_DOWN) {
                    touchPoint = Point(ev.rawX.roundToInt(), ev.rawY.roundToInt())
                    // The walk starts at the window's decor view, so every view in the activity
                    // window can be matched.
                    val v = this@BaseActivity.window.decorView
                    show_children(v)
                    Log.d("touchPoint", "--touchPoint++++")
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Adds each direct child of v to titleArrayJS and recurses into LinearLayout,
     * ConstraintLayout, RelativeLayout and FrameLayout children; other ViewGroups are not entered.
     * v must be a ViewGroup or the cast throws. It always returns an empty string, and the callers
     * here ignore the result.
     */
    open fun loadInner(v: View): String? {
        val layout = v as ViewGroup
        val childCount = layout.childCount

        for (i in 0 until childCount) {
            val v1 = layout.getChildAt(i)
            if (v1 is ViewGroup) {

                if (v1 is LinearLayout) {
                    loadInner(v1)
                }
                if (v1 is ConstraintLayout) {
                    loadInner(v1)
                }
                if (v1 is RelativeLayout) {
                    loadInner(v1)
                }
                if (v1 is FrameLayout) {
                    loadInner(v1)
                }
            }
            // Button extends TextView, so a Button is written twice and the TextView branch
            // overwrites the value: a Button labelled Buy ends as titleArrayJS[Buy] = TextView.
            if (v1 is Button) {
                Log.d("Button nm APPNAME", v1.text.toString())
                titleArrayJS[v1.text.toString()] = "Button"
            }
            // widgetText returns an empty string for password fields, so all of them share a
            // single empty key.
            if (v1 is TextView) {
                Log.d("Button nm APPNAME", widgetText(v1))
                titleArrayJS[widgetText(v1)] = "TextView"
            }
            if (v1 is ImageView) {
                titleArrayJS["Image Pending"] = "ImageView"
            }
            Log.d("loadInner----", "")
        }
        return ""
    }

    /**
     * Called with a tapped RecyclerView row. It clears titleArrayJS, collects the row's widgets
     * the same way loadInner does (nested layouts go through loadInner), then sends one item_click
     * request with the map as listitem. The row must be a ViewGroup, or the cast throws before
     * anything is sent.
     */
    fun showChild(v: View) {
        titleArrayJS.clear()
        val layout = v as ViewGroup
        val childCount = layout.childCount

        for (i in 0 until childCount) {
            val v1 = layout.getChildAt(i)
            if (v1 is ViewGroup) {


                if (v1 is LinearLayout) {
                    loadInner(v1)
                }
                if (v1 is ConstraintLayout) {
                    loadInner(v1)
                }
                if (v1 is RelativeLayout) {
                    loadInner(v1)
                }
                if (v1 is FrameLayout) {
                    loadInner(v1)
                }
            }
            if (v1 is Button) {
                Log.d("Button nm APPNAME", v1.text.toString())
                titleArrayJS[v1.text.toString()] = "Button"
            }

            if (v1 is TextView) {
                Log.d("Button nm APPNAME", widgetText(v1))
                titleArrayJS[widgetText(v1)] = "TextView"
            }
            if (v1 is ImageView) {
                titleArrayJS["Image Pending"] = "ImageView"
            }
            Log.d("APPN------AME", "")
        }
        // Each request gets fresh 12-character session ids from Singleton.randomString, so the ids
        // differ from one request to the next.
        val reqIn = AnalyticsReqIN()

        reqIn.RequestTypeFrom = "ANDROID"
        reqIn.Type = "item_click"
        reqIn.field = "item"
        reqIn.localdatetime = formattedDate
         reqIn.localtimezone = Singleton.timeZoneStr

        reqIn.BROWSER_SESSIONID = Singleton.randomString(12)
        reqIn.sessionid = Singleton.randomString(12)
         reqIn.listitem = titleArrayJS
        reqIn.deviceId = Singleton.UUID
        reqIn.SESSION_TYPE = Singleton.session
        reqIn.CUSTOMER_CODE = Singleton.customerCode
         reqIn.PROVIDER_KEY = "YOUR_PROVIDER_KEY"

        // Every request method in this class reads the reply like this: only a non-null body
        // marked isNotification is acted on. A VIEW of ACCESS_BLOCK sets ACCESS_BLOCK, and any
        // other data goes to Singleton.showDialogCommon with this activity. If data is null, the
        // !! throws and the empty catch drops it, as it drops any other exception.
        ApiInterface().getDataList(reqIn).enqueue(
            object : Callback<GetResponse> {
                override fun onResponse(
                    call: Call<GetResponse>?,
                    response: Response<GetResponse>?
                ) {

                    if (response != null && response.body() != null) {
                        // The toast shows for any reply that has a body, before the notification
                        // checks run.
                        Toast.makeText(application, " API Success", Toast.LENGTH_LONG).show()
                        try {
                            if (response.isSuccessful) {
                                if (response.body()!!.isNotification) {
                                    val jsOb = response.body()
                                    val data = jsOb!!.data
                                    if ("ACCESS_BLOCK" == data!!.VIEW) {
                                        ACCESS_BLOCK = true
                                    } else if (data != null) {

                                        Singleton.showDialogCommon(
                                            data.TITLE, data.HEADER, data.SUB_HEADER,
                                            data.BODY, data.SUB_BODY, data.FOOTER,
                                            data.SUB_FOOTER, data.IMAGE, data.VIEW,
                                            data.HTML, data.URL, data.MINIMIZE, this@BaseActivity
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {

                        }
                    }
                }

                // Network and conversion failures are ignored, and nothing is retried.
                override fun onFailure(call: Call<GetResponse>?, t: Throwable?) {

                }

            }
        )

    }

    fun show_components(v1: View) {

    }

    /**
     * Gate for jsonInputWidget: at 0 it lets one CLICK request through and then becomes 1.
     * show_children resets it to 0 on every touch, so each ACTION_DOWN sends at most one CLICK
     * request.
     */
    var running: Int = 0
    /**
     * Set to 1 by the first getall_children call and never reset in this class, so visible list
     * rows are reported once per activity instance.
     */
    var listRowsReported: Int = 0


    /**
     * Becomes true once the touched widget has been found, or when a list row tap is handled. It
     * stops both tree walks and blocks further reports for the current touch; show_children resets
     * it.
     */
    var hitted = false
    /**
     * add returns false for a list already in the set, so each RecyclerView gets one
     * RecyclerTouchListener no matter how often it is touched.
     */
    val touchListenedLists = HashSet<RecyclerView>()

    /**
     * Reports the visible rows of a list. The loop bound is the layout manager's itemCount, but
     * getChildAt only returns attached children and gives null past the last one; null fails the
     * ViewGroup test and is skipped. Example: 50 items with 6 rows on screen give six addData
     * calls and 44 skips. With no layout manager, the cast to Int throws and the catch ends the
     * method. listRowsReported is set first, so even a failed attempt is not repeated.
     */
    fun getall_children(v: RecyclerView) {
        try {
            listRowsReported = 1
            var lastElementPosition: Any? = v.layoutManager?.itemCount
            if (lastElementPosition is LinearLayoutManager) {
                lastElementPosition = (v.layoutManager as LinearLayoutManager).childCount
            }
            Log.d("lastElementPosition", lastElementPosition.toString())

            for (i in 0 until (lastElementPosition as Int)) {
                val vem = v.getChildAt(i)
                if (vem is ViewGroup) {
                    if (vem is LinearLayout) {
                        addData(vem)
                    }
                    if (vem is ConstraintLayout) {
                        addData(vem)
                    }
                    if (vem is RelativeLayout) {
                        addData(vem)
                    }
                }
            }

        } catch (e: Exception) {

        }


    }

    /**
     * Builds a map of the row's widget texts, keyed by kind plus child index, and sends one
     * listdataview request per call. Nested LinearLayout, ConstraintLayout and RelativeLayout
     * children are handled by their own recursive call, so each of them sends its own request and
     * its widgets do not appear in the parent's map.
     */
    fun addData(v2: View) {
        val layout2 = v2 as ViewGroup
        val jsonDeviceInfo = HashMap<String, String>()

        val childCount2 = layout2.childCount
        for (j in 0 until childCount2) {
            val v3 = layout2.getChildAt(j)
            // Button and its subclasses also pass the TextView test, so they get both a Button key
            // and a TextView key at the same index. Example: a row with a TextView Shoes at 0 and
            // a Button Add at 1 gives TextView0 = Shoes, Button1 = Add, TextView1 = Add.
            if (v3 is Button) {
                Log.d("Button nm APPNAME", v3.text.toString())
                jsonDeviceInfo["Button$j"] = v3.text.toString()
            }
            if (v3 is TextView) {
                jsonDeviceInfo["TextView$j"] = widgetText(v3)
            }

            // EditText, the autocomplete views, TextInputEditText, CheckedTextView and Chip are
            // all TextViews, so these branches rewrite the same TextView key for one child.
            // CheckedTextView and Chip read text directly rather than through widgetText.
            if (v3 is EditText) {
                jsonDeviceInfo["TextView$j"] = widgetText(v3)
            }
            if (v3 is AutoCompleteTextView) {
                jsonDeviceInfo["TextView$j"] = widgetText(v3)
            }
            if (v3 is MultiAutoCompleteTextView) {
                jsonDeviceInfo["TextView$j"] = widgetText(v3)
            }
            if (v3 is ImageView) {

            }
            if (v3 is SwitchCompat) {
                Log.d("Button nm APPNAME", v3.isChecked.toString())

            }
            if (v3 is CheckedTextView) {
                jsonDeviceInfo["TextView$j"] = v3.text.toString()
            }
            if (v3 is TextInputEditText) {
                jsonDeviceInfo["TextView$j"] = widgetText(v3)
            }
            if (v3 is ImageButton) {
                Log.d("Button nm APPNAME", v3.drawingCache.toString())

            }
            if (v3 is ChipGroup) {
                Log.d("Button nm APPNAME", v3.tag.toString())

            }

            if (v3 is Chip) {
                jsonDeviceInfo["TextView$j"] = v3.text.toString()
            }
            if (v3 is CheckBox) {
                Log.d("Button nm APPNAME", v3.text.toString())

            }
            if (v3 is RadioButton) {
                Log.d("Button nm APPNAME", v3.text.toString())

            }
            if (v3 is ToggleButton) {
                Log.d("Button nm APPNAME", v3.isChecked.toString())
            }
            if (v3 is SwitchCompat) {
                Log.d("Button nm APPNAME", v3.isChecked.toString())
            }
            if (v3 is FloatingActionButton) {

            }
            if (v3 is LinearLayout) {
                addData(v3)
            }
            if (v3 is ConstraintLayout) {
                addData(v3)
            }
            if (v3 is RelativeLayout) {
                addData(v3)
            }

        }
        val reqIn = AnalyticsReqIN()
        reqIn.RequestTypeFrom = "ANDROID"
        reqIn.Type = "listdataview"
        reqIn.title1 = "listdata"
        reqIn.field = "list"
        reqIn.localdatetime = formattedDate
        reqIn.localtimezone = Singleton.timeZoneStr
        reqIn.BROWSER_SESSIONID = Singleton.randomString(12)
        reqIn.sessionid = Singleton.randomString(12)
        reqIn.listitem = jsonDeviceInfo
        reqIn.deviceId = Singleton.UUID
        reqIn.SESSION_TYPE = Singleton.session
        reqIn.CUSTOMER_CODE = Singleton.customerCode
        reqIn.PROVIDER_KEY = "YOUR_PROVIDER_KEY"
        ApiInterface().getDataList(reqIn).enqueue(
            object : Callback<GetResponse> {
                override fun onResponse(
                    call: Call<GetResponse>?,
                    response: Response<GetResponse>?
                ) {

                    // The reply is handled as in showChild, without the toast.
                    if (response != null && response.body() != null) {
                        try {
                            if (response.isSuccessful) {
                                if (response.body()!!.isNotification) {
                                    val jsOb = response.body()
                                    val data = jsOb!!.data
                                    if ("ACCESS_BLOCK" == data!!.VIEW) {
                                        ACCESS_BLOCK = true
                                    } else if (data != null) {

                                        Singleton.showDialogCommon(
                                            data.TITLE, data.HEADER, data.SUB_HEADER,
                                            data.BODY, data.SUB_BODY, data.FOOTER,
                                            data.SUB_FOOTER, data.IMAGE, data.VIEW,
                                            data.HTML, data.URL, data.MINIMIZE, this@BaseActivity
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {

                        }
                    }
                }

                override fun onFailure(call: Call<GetResponse>?, t: Throwable?) {

                }

            }
        )
    }

    /**
     * Entry point of the touch walk from dispatchTouchEvent. It resets hitted and running for the
     * new touch. For each child it first descends through show_children2 and only then tests the
     * child itself against touchPoint, so a container is reported only when none of its
     * descendants claimed the touch. The loop stops once hitted is set. v must be a ViewGroup,
     * which the decor view is.
     */
    fun show_children(v: View) {
        hitted = false
        running = 0
        val layout = v as ViewGroup
        // For a RecyclerView root, rows are reported once, and a new ShowChildrenScrollListener is
        // added on every such call.
        if (v is RecyclerView) {

            Log.d("firstElementPos", "00000000--1---")
            if (listRowsReported == 0) getall_children(v)

            v.addOnScrollListener(ShowChildrenScrollListener())
        }
        val childCount = layout.childCount


        for (i in 0 until childCount) {
            val v1 = layout.getChildAt(i)
            if (v1 is ViewGroup) {
                if (!hitted) show_children2(v1)
            }
            // Only children whose on-screen rectangle contains the touch point are examined
            // further.
            if (isPointInsideViewBounds(v1, touchPoint)) {
                Log.d("INSIDE APPNAME", v1.toString())

                // The click callback runs later, when the gesture detector sees a tap-up on a row;
                // it reports the row through showChild and sets hitted.
                if (v1 is RecyclerView && touchListenedLists.add(v1)) {
                    Log.d("firstElementPos", "00000000---2--")

                    v1.addOnItemTouchListener(
                        RecyclerTouchListener(applicationContext, v1, object : RecyclerTouchListener.ClickListener {
                            override fun onClick(view: View?, position: Int) {
                                if (view != null) {
                                    showChild(view)
                                    hitted = true
                                }
                                Log.d("item click", "000-click---")
                            }

                            override fun onLongClick(view: View?, position: Int) {

                            }
                        })
                    )
                }

                // Assigning onItemSelectedListener replaces any listener the Spinner already had,
                // and this happens on every touch that reaches it.
                if (v1 is Spinner) {
                    v1.onItemSelectedListener = ShowChildrenSpinnerListener(v1, this, v1)
                }

                // Order matters. Each class tested below that is also a Button, TextView or
                // ImageView is caught first by the earlier branch, which reports it and sets
                // hitted, so later branches find hitted true and send nothing. As a result a
                // Switch, RadioButton, CheckBox, Chip or ToggleButton is reported as Button, an
                // EditText or CheckedTextView as TextView, and an ImageButton as ImageView.
                if (v1 is Button) {
                    Log.d("Button nm APPNAME", v1.text.toString())
                    if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                        jsonInputWidget(v1.text.toString(), "Button")
                    }
                    hitted = true
                }
                if (v1 is TextView) {
                    Log.d("Button nm APPNAME", widgetText(v1))
                    if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                        jsonInputWidget(widgetText(v1), "TextView")
                    }
                    hitted = true
                }
                if (v1 is EditText) {
                    Log.d("Button nm APPNAME", widgetText(v1))
                    if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                        jsonInputWidget(widgetText(v1), "EditText")
                    }
                    hitted = true
                }
                if (v1 is AutoCompleteTextView) {

                    if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                        jsonInputWidget(widgetText(v1), "AutoCompleteTextView")
                    }
                    hitted = true
                }

                if (v1 is MultiAutoCompleteTextView) {

                    if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                        jsonInputWidget(widgetText(v1), "AutoCompleteTextView")
                    }
                    hitted = true
                }

                if (v1 is ImageView) {

                    if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                        jsonInputWidget("ImageView click", "ImageView")
                    }
                    hitted = true

                }
                if (v1 is SwitchCompat) {
                    Log.d("Button nm APPNAME", v1.isChecked.toString())
                    if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                        jsonInputWidget(v1.isChecked.toString(), "Switch")
                    }
                    hitted = true
                }
                if (v1 is CheckedTextView) {
                    Log.d("Button nm APPNAME", v1.isChecked.toString())
                    if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                        jsonInputWidget(v1.isChecked.toString(), "Check Text")
                    }
                    hitted = true

                }

                if (v1 is TextInputEditText) {

                    if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                        jsonInputWidget(widgetText(v1), "TextView")
                    }
                    hitted = true
                }

                if (v1 is ImageButton) {

                    if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                        jsonInputWidget("ImageView click", "ImageButton")
                    }
                    hitted = true

                }
                if (v1 is ChipGroup) {

                    Log.d("Button nm APPNAME", v1.tag.toString())
                }

                if (v1 is Chip) {
                    Log.d("Button nm APPNAME", v1.text.toString())
                    if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                        jsonInputWidget(v1.text.toString(), "Chip")
                    }
                    hitted = true
                }
                if (v1 is CheckBox) {
                    Log.d("Button nm APPNAME", v1.text.toString())
                    // This call has no hitted check, but once any widget has been reported for
                    // this touch, running is already 1 and jsonInputWidget drops the call.
                    jsonInputWidget(v1.text.toString(), "CheckBox")
                }
                if (v1 is RadioButton) {
                    Log.d("Button nm APPNAME", v1.text.toString())
                    if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                        jsonInputWidget(v1.text.toString(), "Selection")
                    }
                    hitted = true
                }
                if (v1 is ToggleButton) {
                    Log.d("Button nm APPNAME", v1.isChecked.toString())
                    if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                        jsonInputWidget(v1.isChecked.toString(), "ToggleButton")
                    }
                    hitted = true
                }
                if (v1 is SwitchCompat) {
                    Log.d("Button nm APPNAME", v1.isChecked.toString())
                    if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                        jsonInputWidget(v1.isChecked.toString(), "Switch")
                    }

                    hitted = true
                }
                // A FloatingActionButton is an ImageView, so the ImageView branch above has
                // normally set hitted already.
                if (v1 is FloatingActionButton) {
                    if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                        hitted = true
                    }
                }

            }

            // Later siblings are not examined, even if they also contain the point.
            if (hitted) {
                break
            }


        }


    }

    /**
     * Recursive part of the touch walk. Unlike show_children, it tests a child's own bounds before
     * descending, so the outermost widget on the touched path that matches a branch is reported;
     * plain layouts match no branch and the walk continues into them. It returns at once if hitted
     * is already set.
     */
    fun show_children2(v: View) {
        if (!hitted) {

            val layout = v as ViewGroup

            // A list found anywhere in the tree has its rows reported once through
            // getall_children.
            if (v is RecyclerView) {

                Log.d("firstElementPos", "00000000---3--")
                if (listRowsReported == 0) getall_children(v)
            }
            val childCount = layout.childCount

            for (i in 0 until childCount) {
                val v1 = layout.getChildAt(i)
                // A report from a sibling or from a deeper call ends this loop early.
                if (hitted) {
                    break
                }
                Log.d("APPNAME", v1.toString())
                if (isPointInsideViewBounds(v1, touchPoint)) {
                    Log.d("INSIDE APPNAME", v1.toString())

                    if (v1 is RecyclerView && touchListenedLists.add(v1)) {
                        Log.d("firstElementPos", "00000000--4---")

                        v1.addOnItemTouchListener(
                            RecyclerTouchListener(
                            applicationContext,
                            v1,
                            object : RecyclerTouchListener.ClickListener {
                                override fun onClick(view: View?, position: Int) {
                                    if (view != null) {
                                        showChild(view)
                                        hitted = true
                                    }
                                    Log.d("item click", "000-click---")
                                }

                                override fun onLongClick(view: View?, position: Int) {

                                }
                            })
                        )
                    }

                    if (v1 is Spinner) {
                        v1.onItemSelectedListener = ShowChildrenSpinnerListener(v1, this, v1)
                    }

                    if (v1 is Button) {
                        Log.d("Button nm APPNAME", v1.text.toString())
                        if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                            jsonInputWidget(v1.text.toString(), "Button")

                        }

                        hitted = true
                    }
                    if (v1 is TextView) {
                        Log.d("Button nm APPNAME", widgetText(v1))
                        if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                            jsonInputWidget(widgetText(v1), "TextView")
                        }

                        hitted = true

                        // A TextView-derived widget inside the bounds whose text contains feedback
                        // or review, in any letter case (for example Write a Review), also sends a
                        // READING_FEEDBACK request. This runs even after a Button branch has set
                        // hitted and is not gated by running, so it goes out in addition to the
                        // CLICK report. show_children has no such check.
                        if(widgetText(v1).contains("feedback",true) || widgetText(v1).contains("review",true)) {
                            jsonInputFeedback(widgetText(v1), "TextView")
                        }
                    }
                    if (v1 is EditText) {
                        Log.d("Button nm APPNAME", widgetText(v1))
                        if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                            jsonInputWidget(widgetText(v1), "EditText")
                        }

                        hitted = true
                    }
                    if (v1 is AutoCompleteTextView) {
                        if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                            jsonInputWidget(widgetText(v1), "AutoCompleteTextView")
                        }
                        hitted = true
                    }
                    if (v1 is MultiAutoCompleteTextView) {
                        if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                            jsonInputWidget(widgetText(v1), "AutoCompleteTextView")
                        }
                        hitted = true
                    }

                    if (v1 is ImageView) {

                        if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                            jsonInputWidget("ImageView click", "ImageView")
                        }
                        hitted = true
                    }
                    if (v1 is SwitchCompat) {
                        Log.d("Button nm APPNAME", v1.isChecked.toString())
                        if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                            jsonInputWidget(v1.isChecked.toString(), "Switch")
                        }

                        hitted = true
                    }
                    if (v1 is CheckedTextView) {
                        Log.d("Button nm APPNAME", v1.isChecked.toString())
                        if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                            jsonInputWidget(v1.isChecked.toString(), "Check Text")
                        }

                        hitted = true

                    }
                    if (v1 is TextInputEditText) {

                        if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                            jsonInputWidget(widgetText(v1), "TextView")
                        }
                        hitted = true
                    }

                    if (v1 is ImageButton) {

                        if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                            jsonInputWidget("ImageView click", "ImageButton")
                        }
                        hitted = true
                    }
                    if (v1 is ChipGroup) {

                        Log.d("Button nm APPNAME", v1.tag.toString())
                    }

                    if (v1 is Chip) {
                        Log.d("Button nm APPNAME", v1.text.toString())
                        if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                            jsonInputWidget(v1.text.toString(), "Chip")
                        }
                        hitted = true
                    }
                    if (v1 is CheckBox) {
                        Log.d("Button nm APPNAME", v1.text.toString())

                        jsonInputWidget(v1.text.toString(), "CheckBox")
                    }
                    if (v1 is RadioButton) {
                        Log.d("Button nm APPNAME", v1.text.toString())
                        if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                            jsonInputWidget(v1.text.toString(), "Selection")
                        }
                        hitted = true
                    }
                    if (v1 is ToggleButton) {
                        Log.d("Button nm APPNAME", v1.isChecked.toString())
                        if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                            jsonInputWidget(v1.isChecked.toString(), "ToggleButton")
                        }
                        hitted = true
                    }
                    if (v1 is SwitchCompat) {
                        Log.d("Button nm APPNAME", v1.isChecked.toString())
                        if (isPointInsideViewBounds(v1, touchPoint) && !hitted) {
                            jsonInputWidget(v1.isChecked.toString(), "Switch")
                        }

                        hitted = true
                    }
                    if (v1 is FloatingActionButton) {
                    }
                }
                // The loop breaks before descending, so a matched widget's children are never
                // walked.
                if (hitted) {
                    break
                }
                // Reached for child groups that did not claim the touch, whether they contain the
                // point or not; their children are still checked against touchPoint.
                if (v1 is ViewGroup) {
                    if (!hitted) show_children2(v1)
                }

            }
        }

    }


    /**
     * Builds a CLICK request with the widget text as title1 and the kind as field, but enqueues it
     * only while running is 0, then sets running to 1. The request object is built even when it is
     * dropped. Example: a touched CheckBox is first sent as Button by the Button branch; the
     * CheckBox branch's call for the same touch finds running at 1 and sends nothing.
     */
    private fun jsonInputWidget(title: String, field: String) {
        val reqIn2 = AnalyticsReqIN()

        reqIn2.RequestTypeFrom = "ANDROID"
        reqIn2.Type = "CLICK"

        reqIn2.title1 = title

        reqIn2.field = field

        reqIn2.localdatetime = formattedDate
         reqIn2.localtimezone = Singleton.timeZoneStr
        reqIn2.BROWSER_SESSIONID = Singleton.randomString(12)
        reqIn2.sessionid = Singleton.randomString(12)
        reqIn2.deviceId = Singleton.UUID
        reqIn2.SESSION_TYPE = Singleton.session
        reqIn2.CUSTOMER_CODE = Singleton.customerCode
        reqIn2.PROVIDER_KEY = "YOUR_PROVIDER_KEY"

        if (running == 0) {
            running = 1
            ApiInterface().getDataList(reqIn2).enqueue(
                object : Callback<GetResponse> {
                    override fun onResponse(
                        call: Call<GetResponse>?,
                        response: Response<GetResponse>?
                    ) {

                        if (response != null && response.body() != null) {

                            try {
                                if (response.isSuccessful) {
                                    if (response.body()!!.isNotification) {
                                        val jsOb = response.body()
                                        val data = jsOb!!.data
                                        if ("ACCESS_BLOCK" == data!!.VIEW) {
                                            ACCESS_BLOCK = true
                                        } else if (data != null) {

                                            Singleton.showDialogCommon(
                                                data.TITLE,
                                                data.HEADER,
                                                data.SUB_HEADER,
                                                data.BODY,
                                                data.SUB_BODY,
                                                data.FOOTER,
                                                data.SUB_FOOTER,
                                                data.IMAGE,
                                                data.VIEW,
                                                data.HTML,
                                                data.URL,
                                                data.MINIMIZE,
                                                this@BaseActivity
                                            )
                                        }
                                    }
                                }
                            } catch (e: Exception) {

                            }
                        }
                    }

                    override fun onFailure(call: Call<GetResponse>?, t: Throwable?) {

                    }

                }
            )
        }
    }

    /**
     * Same request shape as jsonInputWidget with type READING_FEEDBACK, but every call sends,
     * because there is no running gate.
     */
    private fun jsonInputFeedback(title: String, field: String) {
        val reqIn2 = AnalyticsReqIN()

        reqIn2.RequestTypeFrom = "ANDROID"
        reqIn2.Type = "READING_FEEDBACK"

        reqIn2.title1 = title

        reqIn2.field = field

        reqIn2.localdatetime = formattedDate
         reqIn2.localtimezone = Singleton.timeZoneStr
        reqIn2.BROWSER_SESSIONID = Singleton.randomString(12)
        reqIn2.sessionid = Singleton.randomString(12)
        reqIn2.deviceId = Singleton.UUID
        reqIn2.SESSION_TYPE = Singleton.session
        reqIn2.CUSTOMER_CODE = Singleton.customerCode
        reqIn2.PROVIDER_KEY = "YOUR_PROVIDER_KEY"

        ApiInterface().getDataList(reqIn2).enqueue(
            object : Callback<GetResponse> {
                override fun onResponse(
                    call: Call<GetResponse>?,
                    response: Response<GetResponse>?
                ) {

                    if (response != null && response.body() != null) {

                        try {
                            if (response.isSuccessful) {
                                if (response.body()!!.isNotification) {
                                    val jsOb = response.body()
                                    val data = jsOb!!.data
                                    if ("ACCESS_BLOCK" == data!!.VIEW) {
                                        ACCESS_BLOCK = true
                                    } else if (data != null) {

                                        Singleton.showDialogCommon(
                                            data.TITLE, data.HEADER, data.SUB_HEADER,
                                            data.BODY, data.SUB_BODY, data.FOOTER,
                                            data.SUB_FOOTER, data.IMAGE, data.VIEW,
                                            data.HTML, data.URL, data.MINIMIZE, this@BaseActivity
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {

                        }
                    }
                }

                override fun onFailure(call: Call<GetResponse>?, t: Throwable?) {

                }

            }
        )
    }

    /**
     * Sends the offline and online hours from the network callback as listitem, with type and
     * field ONLINE and title Network.
     */
    private fun jsonInputOnline(listitem: HashMap<String, String>) {
        val reqIn = AnalyticsReqIN()


        reqIn.RequestTypeFrom = "ANDROID"
        reqIn.Type = "ONLINE"

        reqIn.title1 = "Network"

        reqIn.field = "ONLINE"

        reqIn.localdatetime = formattedDate
         reqIn.localtimezone = Singleton.timeZoneStr
         reqIn.listitem = listitem
        reqIn.BROWSER_SESSIONID = Singleton.randomString(12)
        reqIn.sessionid = Singleton.randomString(12)
        reqIn.deviceId = Singleton.UUID
        reqIn.SESSION_TYPE = Singleton.session
        reqIn.CUSTOMER_CODE = Singleton.customerCode
        reqIn.PROVIDER_KEY = "YOUR_PROVIDER_KEY"

        ApiInterface().getDataList(reqIn).enqueue(
            object : Callback<GetResponse> {
                override fun onResponse(
                    call: Call<GetResponse>?,
                    response: Response<GetResponse>?
                ) {

                    if (response != null && response.body() != null) {

                        try {
                            if (response.isSuccessful) {
                                if (response.body()!!.isNotification) {
                                    val jsOb = response.body()
                                    val data = jsOb!!.data
                                    if ("ACCESS_BLOCK" == data!!.VIEW) {
                                        ACCESS_BLOCK = true
                                    } else if (data != null) {

                                        Singleton.showDialogCommon(
                                            data.TITLE, data.HEADER, data.SUB_HEADER,
                                            data.BODY, data.SUB_BODY, data.FOOTER,
                                            data.SUB_FOOTER, data.IMAGE, data.VIEW,
                                            data.HTML, data.URL, data.MINIMIZE, this@BaseActivity
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {

                        }
                    }
                }

                override fun onFailure(call: Call<GetResponse>?, t: Throwable?) {

                }

            }
        )
    }

    /**
     * Returns the widget's text, or an empty string when the widget is set up for a password. The
     * class bits decide which variation constants apply. Example: inputType 0x81 is
     * TYPE_CLASS_TEXT (0x1) with variation 0x80, TYPE_TEXT_VARIATION_PASSWORD, so it is masked,
     * and 0x12 is TYPE_CLASS_NUMBER with TYPE_NUMBER_VARIATION_PASSWORD. A
     * PasswordTransformationMethod also masks the text, whatever the inputType says.
     */
    private fun widgetText(view: TextView): String {
        val inputType = view.inputType
        val variation = inputType and InputType.TYPE_MASK_VARIATION
        val isPassword = when (inputType and InputType.TYPE_MASK_CLASS) {
            InputType.TYPE_CLASS_TEXT -> variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                    variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                    variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
            InputType.TYPE_CLASS_NUMBER -> variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD
            else -> false
        }
        return if (isPassword || view.transformationMethod is PasswordTransformationMethod) "" else view.text.toString()
    }

    /**
     * getDrawingRect gives the view's area in its own coordinates, shifted by its scroll, and
     * adding getLocationOnScreen moves it into the same screen space as rawX and rawY.
     * Rect.contains includes the left and top edges and excludes the right and bottom. Example: a
     * 50x30 view at screen (100,200) covers 100..149 by 200..229, so (149,229) is inside and
     * (150,200) is not. A view with zero width or height contains no point.
     */
    private fun isPointInsideViewBounds(view: View, point: Point): Boolean {
        val rect = Rect()
        view.getDrawingRect(rect)
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        rect.offset(location[0], location[1])
        return rect.contains(point.x, point.y)
    }

    /**
     * Shows the custom_dialog greeting; if a dialog is already showing, the call does nothing. The
     * title picks an image by case-sensitive substring, and the first match wins: online, Good
     * Morning, Hai, Review. The content can then pick a country, tested in the order INDIA, UAE,
     * UK. A country image is loaded into the same ImageView after the title's image, so it
     * replaces it, and the country branch also replaces the texts and speaks a greeting.
     */
    fun showDialog(title: String, cnt: String) {
        if (::dialog.isInitialized && dialog.isShowing) {
            return
        }
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.custom_dialog)

        val text = dialog.findViewById<TextView>(R.id.tvTitle)
        text.text = title
        val text1 = dialog.findViewById<TextView>(R.id.tvBody)
        text1.text = cnt
        val dialogButton = dialog.findViewById<Button>(R.id.btn_yes)
        // The button closes the dialog and releases any TextToSpeech, which may belong to an
        // earlier greeting if this one picked no country.
        dialogButton.setOnClickListener {
            dialog.dismiss()
            if (::textToSpeech.isInitialized) {
                textToSpeech.stop()
                textToSpeech.shutdown()
            }
        }
        val imageVw = dialog.findViewById<ImageView>(R.id.imgGif)

        if (title.contains("online")) {

            imageVw.visibility = View.VISIBLE
            Glide.with(this).asGif().load(R.raw.idle_icon).centerCrop().into(imageVw)
        } else if (title.contains("Good Morning")) {

            imageVw.visibility = View.VISIBLE
            imageVw.setBackgroundColor(resources.getColor(R.color.purple_500))
            Glide.with(this).load(R.mipmap.logo).centerCrop().into(imageVw)
        } else if (title.contains("Hai")) {
            imageVw.visibility = View.VISIBLE
            Glide.with(this).asGif().load(R.raw.support).centerCrop().into(imageVw)
        } else if (title.contains("Review")) {
            imageVw.visibility = View.VISIBLE
            Glide.with(this).asGif().load(R.raw.gift).centerCrop().into(imageVw)
        }

        // Content containing both UAE and UK takes the UAE branch, because UAE is tested first.
        if (cnt.contains("INDIA")) {
            greetedCountries += "INDIA "
            imageVw.visibility = View.VISIBLE
            Glide.with(this).asGif().load(R.raw.india).centerCrop().into(imageVw)
            // The language and speech are set in the init callback, which runs once the engine is
            // ready; by then the field already holds this instance.
            textToSpeech = TextToSpeech(this) {
                if (it != TextToSpeech.ERROR) {
                    textToSpeech.language = Locale("hin")
                    textToSpeech.speak("नमस्कार !!!", TextToSpeech.QUEUE_FLUSH, null)

                }
            }
            // These fixed texts replace the title and content that were passed in.
            text.text = "नमस्कार"
            text1.text = "आज हम आपको हमारे ई-स्टोर पर पाकर प्रसन्न हैं। खरीदारी के लिए शुभकामनाएं !!!"
        } else if (cnt.contains("UAE")) {
            greetedCountries += "UAE "
            imageVw.visibility = View.VISIBLE
            Glide.with(this).asGif().load(R.raw.uae).centerCrop().into(imageVw)
            // The strings are parsed as HTML, so the br tag becomes a line break instead of
            // showing as text.
            text.text = Html.fromHtml("<div style='text-right'>مرحبا</div>")
            text1.text = Html.fromHtml(
                "<div style='text-right'>يسعدنا وجودك في متجرنا</div><br/>!!!<span style='text-right'>البريد اليوم. تسوق سعيد</span>"
            )
            textToSpeech = TextToSpeech(this) {
                if (it != TextToSpeech.ERROR) {
                    textToSpeech.language = Locale.UK
                    textToSpeech.speak("salamualaikum.", TextToSpeech.QUEUE_FLUSH, null)
                }
            }
        } else if (cnt.contains("UK")) {
            greetedCountries += "UK "
            imageVw.visibility = View.VISIBLE
            Glide.with(this).asGif().load(R.raw.uk).centerCrop().into(imageVw)
            textToSpeech = TextToSpeech(this) {
                if (it != TextToSpeech.ERROR) {
                    textToSpeech.language = Locale.UK
                    textToSpeech.speak("Hello !!!", TextToSpeech.QUEUE_FLUSH, null)


                }
            }
            text.text = "Hello"
            text1.text = "We are pleased to have you at our e-store today. Happy Shopping!!!"
            // The screenshot is taken before dialog.show below runs.
            captureScreen()

        }
        dialog.show()
    }

    /**
     * IDLE-IN is sent only if the idle timer fired since the last resume. statusIdle is read
     * before startHandler resets it to 0, so swapping the two calls would mean IDLE-IN is never
     * sent. OnResumeRunnable is posted to run half a second later.
     */
    override fun onResume() {
        super.onResume()
        if (statusIdle == 1) {
            idleCall("IDLE-IN")
        }

        startHandler()
        Handler().postDelayed(OnResumeRunnable(this), 500)
    }

    /**
     * Cancels the pending idle report, so pausing within the minute sends nothing, and releases
     * any TextToSpeech.
     */
    override fun onPause() {
        super.onPause()
        stopHandler()
        if (::textToSpeech.isInitialized) {
            textToSpeech.stop()
            textToSpeech.shutdown()
        }

    }

    /**
     * Replaced on each startHandler; stopHandler removes the current idleRunnable from the current
     * handler.
     */
    var handler: Handler? = null
    var idleRunnable: Runnable? = null

    /**
     * Both fields are null before the first startHandler, which makes this a no-op at that point.
     */
    fun stopHandler() {
        idleRunnable?.let { handler?.removeCallbacks(it) }
    }

    /**
     * 1 after the idle timer has fired, 0 after each startHandler.
     */
    var statusIdle = 0
    /**
     * Handler() binds to the calling thread's looper, which is the main thread when called from
     * onResume. The runnable fires once, 1000 * 60 = 60,000 ms later. An activity left on screen
     * that long sends IDLE-OUT and sets statusIdle, and the next onResume sends IDLE-IN.
     */
    fun startHandler() {
        statusIdle = 0
        handler = Handler()
        idleRunnable = object : Runnable {
            override fun run() {
                statusIdle = 1
                idleCall("IDLE-OUT")
            }
        }

        // report idle after one minute without resume
        handler!!.postDelayed(idleRunnable as Runnable, 1000 * 60)
    }

    /**
     * Sends the given string as the request type with field IDLE; the callers here pass IDLE-IN or
     * IDLE-OUT.
     */
    fun idleCall(idle: String) {
        val reqIn = AnalyticsReqIN()


        reqIn.RequestTypeFrom = "ANDROID"
        reqIn.Type = idle
        reqIn.field = "IDLE"

        reqIn.localdatetime = formattedDate
         reqIn.localtimezone = Singleton.timeZoneStr

        reqIn.BROWSER_SESSIONID = Singleton.randomString(12)
        reqIn.sessionid = Singleton.randomString(12)
        reqIn.deviceId = Singleton.UUID
        reqIn.SESSION_TYPE = Singleton.session
        reqIn.CUSTOMER_CODE = Singleton.customerCode
         reqIn.PROVIDER_KEY = "YOUR_PROVIDER_KEY"

        ApiInterface().getDataList(reqIn).enqueue(
            object : Callback<GetResponse> {
                override fun onResponse(
                    call: Call<GetResponse>?,
                    response: Response<GetResponse>?
                ) {

                    if (response != null && response.body() != null) {

                        try {
                            if (response.isSuccessful) {
                                if (response.body()!!.isNotification) {
                                    val jsOb = response.body()
                                    val data = jsOb!!.data
                                    if ("ACCESS_BLOCK" == data!!.VIEW) {
                                        ACCESS_BLOCK = true
                                    } else if (data != null) {

                                        Singleton.showDialogCommon(
                                            data.TITLE, data.HEADER, data.SUB_HEADER,
                                            data.BODY, data.SUB_BODY, data.FOOTER,
                                            data.SUB_FOOTER, data.IMAGE, data.VIEW,
                                            data.HTML, data.URL, data.MINIMIZE, this@BaseActivity
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {

                        }
                    }
                }

                override fun onFailure(call: Call<GetResponse>?, t: Throwable?) {

                }

            }
        )
    }

    /**
     * Asks for storage write permission with request code 0, which returns without waiting for the
     * user's answer. The root view's drawing cache is switched on only long enough to create the
     * bitmap from it. The file is named SCREEN followed by the current epoch milliseconds and
     * .png, and PNG is lossless, so the quality value 100 has no effect.
     */
    fun captureScreen() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            0
        )
        val v = this@BaseActivity.window.decorView
        val root = v.rootView
        root.isDrawingCacheEnabled = true

        val bmp = Bitmap.createBitmap(root.drawingCache)

        root.isDrawingCacheEnabled = false

        // write the screenshot as a PNG to the app's own files
        try {
            val path = File(
                filesDir.toString(),
                "SCREEN" + System.currentTimeMillis() + ".png"
            )
            // FileNotFoundException is a subclass of IOException, so it must be caught first; both
            // handlers only print the stack trace.
            val fos = FileOutputStream(path)
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Marks device details as sent before building the request, so a failed request is not retried
     * by later activities. Singleton.UUID becomes ANDROID_ID, a dash and the customer code: id
     * abc123 with code C1 gives abc123-C1, and an empty code leaves a trailing dash. Later
     * requests reuse it as deviceId.
     */
    fun callDeviceDetails() {
        Singleton.deviceDetailsSent = 1
        Singleton.UUID = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        ) + "-" + Singleton.customerCode
        val reqIn = AnalyticsReqIN()
        val versionName = "20"
        val modelNum = Build.MODEL

        reqIn.RequestTypeFrom = "ANDROID"
        reqIn.Type = "device_details"
        reqIn.field = "device"

        reqIn.localdatetime = formattedDate
         reqIn.localtimezone = Singleton.timeZoneStr
        reqIn.appVersion = versionName
        // DEVICE_NAME is the user-visible device name setting and may be null.
        reqIn.devicename = Settings.Global.getString(contentResolver, Settings.Global.DEVICE_NAME)
        reqIn.deviceId = Singleton.UUID
        reqIn.devicetype = modelNum
        reqIn.devicebrand = Build.BRAND
        reqIn.devicemanufacturer = Build.MANUFACTURER
        reqIn.os = "Android"
        reqIn.osversion = Build.VERSION.RELEASE
        reqIn.BROWSER_SESSIONID = Singleton.randomString(12)
        reqIn.sessionid = Singleton.randomString(12)

        reqIn.SESSION_TYPE = Singleton.session
        reqIn.CUSTOMER_CODE = Singleton.customerCode
         reqIn.PROVIDER_KEY = "YOUR_PROVIDER_KEY"

        ApiInterface().getDataList(reqIn).enqueue(
            object : Callback<GetResponse> {
                override fun onResponse(
                    call: Call<GetResponse>?,
                    response: Response<GetResponse>?
                ) {

                    if (response != null && response.body() != null) {

                        try {
                            if (response.isSuccessful) {
                                if (response.body()!!.isNotification) {
                                    val jsOb = response.body()
                                    val data = jsOb!!.data
                                    if ("ACCESS_BLOCK" == data!!.VIEW) {
                                        ACCESS_BLOCK = true
                                    } else if (data != null) {

                                        Singleton.showDialogCommon(
                                            data.TITLE, data.HEADER, data.SUB_HEADER,
                                            data.BODY, data.SUB_BODY, data.FOOTER,
                                            data.SUB_FOOTER, data.IMAGE, data.VIEW,
                                            data.HTML, data.URL, data.MINIMIZE, this@BaseActivity
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {

                        }
                    }
                }

                override fun onFailure(call: Call<GetResponse>?, t: Throwable?) {

                }

            }
        )
    }

    /**
     * Fetches urlStr through getFloatUrlData. Unlike the analytics replies, it does not require
     * isNotification. ACCESS_BLOCK still blocks tracking; otherwise a non-empty HTML is shown with
     * the title and view, and every other dialog field is passed as an empty string.
     */
    fun getFloatApiData(urlStr: String) {
        ApiInterface().getFloatUrlData(urlStr).enqueue(
            object : Callback<GetResponse> {
                override fun onResponse(
                    call: Call<GetResponse>?,
                    response: Response<GetResponse>?
                ) {

                    if (response != null && response.body() != null) {

                        try {
                            if (response.isSuccessful) {
                                val jsOb = response.body()
                                val data = jsOb!!.data
                                if (data != null) {
                                    if ("ACCESS_BLOCK" == data.VIEW) {
                                        ACCESS_BLOCK = true
                                    } else if (data.HTML != "") {
                                        Singleton.showDialogCommon(
                                            data.TITLE, "", "",
                                            "", "", "", "",
                                            "", data.VIEW, data.HTML, "", "",
                                            this@BaseActivity
                                        )
                                    }
                                }

                            }
                        } catch (e: Exception) {

                        }
                    }
                }

                override fun onFailure(call: Call<GetResponse>?, t: Throwable?) {

                }

            }
        )
    }

    /**
     * super runs first, so the activity has begun finishing before the shared web view is
     * destroyed; any exception from destroy is swallowed.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        try {
            Singleton.webView.destroy()
        } catch (e: Exception) {

        }
    }

    /**
     * Only logs; stopping has no tracking effect here.
     */
    public override fun onStop() {
        super.onStop()
        Log.e("onStop ", "++++-- called")
    }

    /**
     * Same request and reply handling as idleCall: the caller's string becomes Type, and field is
     * IDLE.
     */
    fun backgroundCall(idle: String) {
        val reqIn = AnalyticsReqIN()


        reqIn.RequestTypeFrom = "ANDROID"
        reqIn.Type = idle
        reqIn.field = "IDLE"

        reqIn.localdatetime = formattedDate
         reqIn.localtimezone = Singleton.timeZoneStr

        reqIn.BROWSER_SESSIONID = Singleton.randomString(12)
        reqIn.sessionid = Singleton.randomString(12)
        reqIn.deviceId = Singleton.UUID
        reqIn.SESSION_TYPE = Singleton.session
        reqIn.CUSTOMER_CODE = Singleton.customerCode
         reqIn.PROVIDER_KEY = "YOUR_PROVIDER_KEY"

        ApiInterface().getDataList(reqIn).enqueue(
            object : Callback<GetResponse> {
                override fun onResponse(
                    call: Call<GetResponse>?,
                    response: Response<GetResponse>?
                ) {

                    if (response != null && response.body() != null) {

                        try {
                            if (response.isSuccessful) {
                                if (response.body()!!.isNotification) {
                                    val jsOb = response.body()
                                    val data = jsOb!!.data
                                    if ("ACCESS_BLOCK" == data!!.VIEW) {
                                        ACCESS_BLOCK = true
                                    } else if (data != null) {

                                        Singleton.showDialogCommon(
                                            data.TITLE, data.HEADER, data.SUB_HEADER,
                                            data.BODY, data.SUB_BODY, data.FOOTER,
                                            data.SUB_FOOTER, data.IMAGE, data.VIEW,
                                            data.HTML, data.URL, data.MINIMIZE, this@BaseActivity
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {

                        }
                    }
                }

                override fun onFailure(call: Call<GetResponse>?, t: Throwable?) {

                }

            }
        )
    }

    /**
     * Turns taps and long presses on list rows into ClickListener calls, passing the row view and
     * its position from getChildPosition. It only observes: onInterceptTouchEvent always returns
     * false, so scrolling and the rows' own click handling continue as before.
     */
    class RecyclerTouchListener(
        context: Context?,
        recyclerView: RecyclerView,
        private val clickListener: ClickListener?
    ) :
        RecyclerView.OnItemTouchListener {
        private val gestureDetector: GestureDetector

        init {
            // onSingleTapUp returning true makes the detector's onTouchEvent return true for the
            // up event of a tap, which triggers onClick; long presses arrive through the
            // detector's own onLongPress callback.
            gestureDetector =
                GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                    override fun onSingleTapUp(e: MotionEvent): Boolean {
                        return true
                    }

                    override fun onLongPress(e: MotionEvent) {
                        val child = recyclerView.findChildViewUnder(e.x, e.y)
                        if (child != null && clickListener != null) {
                            clickListener.onLongClick(child, recyclerView.getChildPosition(child))
                        }
                    }
                })
        }

        override fun onInterceptTouchEvent(
            rv: RecyclerView,
            e: MotionEvent
        ): Boolean {
            // Every event the list sees passes through the detector, including down and move, so
            // it can recognise taps. child is null when the touch falls between rows, and then no
            // click is sent.
            val child = rv.findChildViewUnder(e.x, e.y)
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child))
            }
            return false
        }

        /**
         * RecyclerView calls this only after onInterceptTouchEvent returns true, which never
         * happens here, so it stays empty.
         */
        override fun onTouchEvent(
            rv: RecyclerView,
            e: MotionEvent
        ) {
        }

        override fun onRequestDisallowInterceptTouchEvent(
            disallowIntercept: Boolean
        ) {
        }

        /**
         * Callbacks from RecyclerTouchListener. child is the row view under the touch and is never
         * null in the calls made here, despite the nullable type.
         */
        interface ClickListener {
            fun onClick(child: View?, childPosition: Int)
            fun onLongClick(child: View?, childPosition: Int)
        }
    }


}
