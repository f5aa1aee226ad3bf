/*
 * Holds app-wide state and helpers in one Kotlin object: customer code, device id, a cached
 * session string and the current dialog and WebView. Event calls build a StructureReq with nested
 * product and page parts and send it asynchronously through ApiInterface. Callback classes handle
 * the replies. showDialogCommon shows server-supplied content in a dialog chosen by reward type,
 * and sends music or minimized link content to audioPlay, which adds a floating WebView overlay to
 * the activity window. Until a LOGIN event runs, other events send an empty customer code and
 * device id.
 */
package com.id.estorepoc

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.bumptech.glide.Glide

import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

object Singleton{
    /**
     * Set to this same object by createInstance; a Kotlin object is already one instance, so this
     * only records that createInstance has run.
     */
    private var instance: Singleton? = null
    /**
     * Starts as an empty list and is not filled by code in this object.
     */
    var floatDATA:ArrayList<GetFloatResDetail>? = ArrayList()
    /**
     * Replaced each time showDialogCommon reaches the dialog path; isInitialized checks guard
     * reads before the first assignment.
     */
    lateinit var dialog:Dialog
    /**
     * WebView inside the current dialog, reassigned together with dialog.
     */
    lateinit var webView:WebView
    /**
     * Session string shared by randomString and callEventTrigger; when empty, the next
     * randomString call stores a fresh value.
     */
    lateinit var rndmStr:String
    /**
     * Set on LOGIN to ANDROID_ID, a hyphen and the customer code; empty until then.
     */
    var UUID:String = ""
    /**
     * Not assigned in this object; sent as localtimezone with each event.
     */
    var timeZoneStr:String = ""
    var customerCode:String=""
    var deviceDetailsSent:Int=0
    /**
     * The getter builds a new SecureRandom on every read, so each character in randomString comes
     * from a separately created generator.
     */
    val rnd: SecureRandom
        get() = SecureRandom()

    /**
     * Synchronized so concurrent first calls to getInstance run one at a time; the inner null
     * check lets the second caller skip the reset of rndmStr.
     */
    @Synchronized
    private fun createInstance(){
        if (instance == null) {
            instance = Singleton
            rndmStr = ""
        }
    }

    //Getting Trigger Data
    fun getFloatData(context: Activity){
        // The request is enqueued, so this returns before any data arrives; the reply goes to
        // GetFloatDataCallback with the activity.
        val retrofitData = ApiInterface().getFloatDataTrigger()
        retrofitData.enqueue(
            GetFloatDataCallback(context)
        )
    }

    /**
     * Returns this object; the first call also clears rndmStr through createInstance.
     */
    fun getInstance(): Singleton? {
        if (instance == null)
            createInstance()
        return instance
    }

    //Generating Random String
    fun randomString(len:Int):String?{
        // Covers a call made before anything has assigned the field, since reading an unset
        // lateinit property throws.
        if (!::rndmStr.isInitialized)
            rndmStr = ""

        val AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
        val sb = StringBuilder(len)
        // Each of len positions takes one of the 62 digits and letters, chosen uniformly by index.
        for (i in 0 until len)
            sb.append(AB[rnd.nextInt(AB.length)])
        // Only the first call after rndmStr is cleared returns the new string; later calls return
        // the cached value and discard the one just built, whatever len is. Example: after LOGIN,
        // randomString(12) stores and returns a new 12-character value, and a later
        // randomString(5) returns that same 12-character value.
        if(rndmStr == "") {
            rndmStr = sb.toString()
            return sb.toString()
        }
        return rndmStr
    }

    //Trigger Event Data
    fun callEventTrigger(cCode:String,event:String,pr_code:String,pr_name:String,qty:String,classname:String,classDesc:String,prQty:String,prAmt:String,prDisc:String,context:Activity){
        // LOGIN only records identity and starts a new session; it sends nothing to the event
        // endpoint.
        if(event == "LOGIN"){
            customerCode = cCode
            Utility.floatDataSetToPref(context, "cCode", cCode)
            // Clearing this makes the next event generate a new session string.
            rndmStr = ""
            UUID = Settings.Secure.getString(context.contentResolver,Settings.Secure.ANDROID_ID)+"-"+customerCode
        }else {
            val d = Date()
            // Uses the default locale and device time zone with a 24-hour hour field.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val formattedDate: String = sdf.format(d)

            val eventReqIN = StructureReq()
            // This and sessionid below both call randomString(12); the first call caches its
            // result, so the two fields always carry the same value.
            eventReqIN.BROWSER_SESSIONID = randomString(12)
            eventReqIN.localdatetime = formattedDate
            eventReqIN.CUSTOMER_CODE = customerCode
            eventReqIN.EVENT = event
            eventReqIN.PROVIDER_KEY = "YOUR_PROVIDER_KEY"
            eventReqIN.RequestTypeFrom = "ANDROID"
            eventReqIN.sessionid = randomString(12)
            eventReqIN.localtimezone = timeZoneStr
            eventReqIN.deviceId = UUID
            // Reads the session getter at send time, so the label follows the device clock hour.
            eventReqIN.SESSION_TYPE = session
            val productReq = ProductReq()
            productReq.PRODUCT_ID = pr_code
            productReq.PRODUCT_NAME = pr_name
            productReq.QUANTITY = prQty
            productReq.AMOUNT = prAmt
            productReq.DISCOUNT = prDisc
            eventReqIN.PRODUCT = productReq
            val page = PageDetReq()
            page.PAGE_TITLE = classname
            page.PAGE_DETAILS = classDesc
            eventReqIN.PAGE = page

            // A new ApiInterface is built for each event and the call is enqueued, so replies
            // arrive later at CallEventTriggerCallback.
            val retrofitData = ApiInterface().getEventTrigger(eventReqIN)
            retrofitData.enqueue(
                CallEventTriggerCallback(context)
            )
        }
    }

    //Trigger Login Event
    fun callEventLoginTrigger(){
        // Sends a request with no arguments; customer code and UUID are not passed from here.
        val retrofitData = ApiInterface().getEventLoginTrigger()
        retrofitData.enqueue(
            CallEventLoginTriggerCallback()
        )
    }

    //Showing Floating Data Data
    fun showDialogCommon(title: String?, header: String?,sub_header: String?, body:String?,sub_body:String?,footer:String?,sub_footer:String?,image:String?,rewardType:String?,htmlCnt:String?,url:String?,minimize:String?,context:Activity)
    {
        try {

                val close: Button
                val ntLayout: RelativeLayout
                // Only one dialog is kept: a showing one is dismissed before the new content is
                // handled, even when the call then goes to audio.
                if (::dialog.isInitialized)
                    if(dialog.isShowing)
                        dialog.dismiss()

                    // Link popups with minimize YES (any case) and any title MUSIC go to the
                    // floating overlay instead of a dialog; with a null url nothing new is shown.
                    if ((rewardType.equals("POPUP_LINK")&& minimize.equals("YES", ignoreCase = true)) ||(title.equals("MUSIC"))) {
                        if (url != null) {
                            audioPlay(context, url)
                        }
                        return
                    }

                    // A new dialog and WebView are built on every call and replace the shared
                    // fields; the WebView allows JavaScript and DOM storage but no file or content
                    // access.
                    dialog = Dialog(context, R.style.CustomAlertDialog)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setCancelable(true)
                    dialog.setContentView(R.layout.custom_dialog)
                    close = dialog.findViewById(R.id.close)
                    ntLayout = dialog.findViewById(R.id.ntLayout)
                    webView = dialog.findViewById(R.id.webview)
                    webView.settings.javaScriptEnabled = true
                    webView.settings.domStorageEnabled = true
                    webView.settings.allowFileAccess = false
                    webView.settings.allowContentAccess = false
                    webView.settings.allowFileAccessFromFileURLs = false
                    webView.settings.allowUniversalAccessFromFileURLs = false
                    webView.settings.loadWithOverviewMode = true
                    webView.settings.useWideViewPort = true
                    webView.settings.builtInZoomControls = true
                    webView.settings.displayZoomControls = false
                    webView.settings.setSupportZoom(true)
                    webView.isVerticalScrollBarEnabled = false
                    webView.isHorizontalScrollBarEnabled = false
                    webView.settings.pluginState = WebSettings.PluginState.ON
                    webView.setWebChromeClient(WebChromeClient())
                    webView.setWebViewClient(WebViewClient())
                    webView.settings.javaScriptCanOpenWindowsAutomatically = true
                    webView.settings.defaultTextEncodingName = "utf-8"
                    // Shown before the content is chosen, so the branches below change a dialog
                    // that is already visible.
                    dialog.show()
                if (rewardType.equals("CHATBOX") || rewardType.equals("POPUP")) {
                    ntLayout.visibility = View.GONE
                    webView.visibility = View.VISIBLE
                    close.visibility = View.VISIBLE
                    val windowManager: WindowManager = context.windowManager
                    val display: Display = windowManager.defaultDisplay
                    val metrics = DisplayMetrics()
                    display.getMetrics(metrics)
                    // CHATBOX sets the height to the screen width and POPUP to the screen height
                    // minus 150 px; on a 1080 by 2340 display these give 1080 and 2190.
                    if (rewardType.equals("CHATBOX")) {
                        webView.layoutParams.height =
                            metrics.widthPixels
                    } else {
                        webView.layoutParams.height =
                            metrics.heightPixels - 150
                    }
                    // The base URL points at the app asset folder, so relative links in the HTML
                    // resolve to bundled assets; a null htmlCnt leaves the WebView empty.
                    if (htmlCnt != null) {
                        webView.loadDataWithBaseURL(
                            "file:///android_asset/",
                            htmlCnt,
                            "text/html",
                            "UTF-8",
                            null
                        )
                    }

                }else{
                // Link types load the remote url at screen height minus 150 px.
                if(rewardType.equals("POPUP_LINK") || rewardType.equals("CHATBOX_LINK")) {
                    ntLayout.visibility = View.GONE
                    webView.visibility = View.VISIBLE
                    close.visibility = View.VISIBLE
                    if (url != null) {
                        webView.loadUrl(url)
                    }
                    val windowManager: WindowManager = context.windowManager
                    val display: Display = windowManager.defaultDisplay
                    val metrics = DisplayMetrics()
                    display.getMetrics(metrics)

                    webView.layoutParams.height =
                        metrics.heightPixels - 150
                    minimize.equals("YES", ignoreCase = true)
                }else{
                    // NOTIFICATION hides the WebView and close button and shows an animated GIF
                    // from image, with the launcher background as placeholder and on error; any
                    // other reward type keeps the layout's default visibility.
                    if(rewardType.equals("NOTIFICATION")){
                        ntLayout.visibility = View.VISIBLE
                        webView.visibility = View.GONE
                        close.visibility = View.GONE
                        val imgGif = dialog.findViewById<ImageView>(R.id.imgGif)

                        imgGif.visibility = View.VISIBLE
                        imgGif.setBackgroundColor(
                            context.resources.getColor(
                                R.color.purple_500
                            )
                        )
                        Glide.with(context).asGif().load(image)
                            .error(R.drawable.ic_launcher_background)
                            .placeholder(R.drawable.ic_launcher_background)
                            .centerCrop()
                            .into(imgGif)
                    }


                    }
                }
                // If the layout has no btn_yes, the method returns here, before the text fields
                // and the close, cancel and dismiss listeners are set.
                val yesBtn = dialog.findViewById<Button>(R.id.btn_yes)
                    ?: return
                yesBtn.setOnClickListener(
                    DismissDialogOnClickListener
                )

                // Text fields are filled only when title is non-null; header, body and footer must
                // then be non-null, and each is parsed as HTML.
                if (title != null) {
                    val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
                    tvTitle.text = Html.fromHtml(title)
                    val tvHeader = dialog.findViewById<TextView>(R.id.tvHeader)
                    tvHeader.text = Html.fromHtml(header!!)
                    // A dash marks an absent sub part; otherwise the sub part is appended to its
                    // main text, so header "A" and sub_header "B" give "AB".
                    if (sub_header != null && !sub_header.equals("-")) {
                        tvHeader.text = Html.fromHtml(header + sub_header!!)
                    }

                    val tvBody = dialog.findViewById<TextView>(R.id.tvBody)
                    tvBody.text = Html.fromHtml(body!!)

                    if (sub_body != null && !sub_body.equals("-")) {
                        tvBody.text = Html.fromHtml(body + sub_body!!)
                    }


                    val tvFooter = dialog.findViewById<TextView>(R.id.tvFooter)
                    tvFooter.text = Html.fromHtml(footer!!)

                    val tvSubFooter = dialog.findViewById<TextView>(R.id.tvSubFooter)
                    // The sub footer is set only when present; otherwise the view keeps its layout
                    // text.
                    if (sub_footer != null && !sub_footer.equals("-")) {
                        tvSubFooter!!.text = Html.fromHtml(sub_footer!!)

                    }
                }
                // The close and yes buttons share the same listener object; cancel and dismiss
                // each get their own listener.
                close.setOnClickListener(
                    DismissDialogOnClickListener
                )

                dialog.setOnCancelListener(
                    DestroyWebViewOnCancelListener
                )

                dialog.setOnDismissListener(
                    DestroyWebViewOnDismissListener
                )
        }catch (e:Exception){}
    }

    //Playing Floating Audio
    fun audioPlay(context:Activity,url:String) {
        // Builds a floating overlay instead of a dialog: a container filling the window with a 100
        // px bottom margin, holding a WebView and a close icon pinned bottom right.
        val relativLay = RelativeLayout(context)
        val layoutParamsRL: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        layoutParamsRL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParamsRL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParamsRL.bottomMargin = 100
        relativLay.layoutParams = layoutParamsRL

        val close = ImageView(context)
        val cllayoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // A 452 px bottom margin puts the icon's lower edge within the WebView's span, which runs
        // from 32 to 532 px above the container bottom.
        cllayoutParams.setMargins(32, 32, 52, 452)
        cllayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        cllayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        close.layoutParams = cllayoutParams
        close.setImageResource(R.drawable.ic_baseline_close_24)
        close.setBackgroundColor(context.resources.getColor(R.color.white))

        val webLay = WebView(context)
        val layoutParamsRw: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            500
        )
        layoutParamsRw.setMargins(32, 32, 32, 32)
        layoutParamsRw.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParamsRw.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        webLay.layoutParams = layoutParamsRw
        webLay.background = context.resources.getDrawable(
            R.drawable.rounded_bg
        )
        webLay.settings.javaScriptEnabled = true
        webLay.settings.setSupportZoom(true)
        webLay.settings.domStorageEnabled = true
        webLay.settings.allowFileAccess = false
        webLay.settings.allowContentAccess = false
        webLay.settings.allowFileAccessFromFileURLs = false
        webLay.settings.allowUniversalAccessFromFileURLs = false
        webLay.settings.loadWithOverviewMode = true
        webLay.settings.useWideViewPort = true
        webLay.settings.builtInZoomControls = true
        webLay.settings.displayZoomControls = false
        webLay.settings.pluginState = WebSettings.PluginState.ON
        webLay.webChromeClient = WebChromeClient()
        webLay.webViewClient = WebViewClient()
        // Loading starts before the view is attached to the window.
        webLay.loadUrl(url)
        // The listener receives both the WebView and its container.
        close.setOnClickListener(
            AudioPlayOnClickListener(
                webLay, relativLay
            )
        )

        relativLay.addView(webLay)
        relativLay.addView(close)
        val window: Window = context.getWindow()
        val rootView: View = window.getDecorView()
        val viewgroup = rootView as ViewGroup
        // Adding to the decor view places the overlay above the activity content; each call adds
        // another overlay, and none is removed here.
        viewgroup.addView(relativLay)
    }

    //Getting Session Time
    val session:String get() {
        val sessionText:String

        // Initialize a calendar instance
        val calendar: Calendar = Calendar.getInstance()

        // Get the current hour
        val timeOfDay: Int = calendar.get(Calendar.HOUR_OF_DAY)

        // Hours 4 to 11 give Morning, 12 to 16 Afternoon, and every other hour, including 0 to 3
        // and 17 to 23, gives Evening; for example, 3 a.m. yields Evening.
        if (timeOfDay >= 4 && timeOfDay < 12) {
            sessionText = "Morning"
        } else if (timeOfDay >= 12 && timeOfDay < 17) {
            sessionText = "Afternoon"
        } else if (timeOfDay >= 17 && timeOfDay < 18) {
            sessionText = "Evening"
        } else {
            sessionText = "Evening"
        }
        return sessionText

    }

    //checking internet connection
    @RequiresApi(Build.VERSION_CODES.M)
    fun isOnline(context: Context): Boolean {
        // Needs the ACCESS_NETWORK_STATE permission, and API 23 for activeNetwork.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager // Need ACCESS_NETWORK_STATE permission
        if (connectivityManager != null) {
            // With no active network the capabilities are null and the result is false.
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (capabilities != null) {
                // Returns true only for cellular, Wi-Fi or Ethernet transport, checked in that
                // order; it reflects the transport alone, not whether the network reaches the
                // internet, and a network with only another transport returns false.
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                    return true
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                    return true
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                    return true
                }
            }
        }
        return false
    }
}
