/*
 * Tests the event tracking under Robolectric: which EVENT posts the app sends to AppTest's server,
 * and how answers with VIEW values such as POPUP, FLOAT and ACCESS_BLOCK are shown or acted on. It
 * also covers the popup views of Singleton.showDialogCommon, the idle timer, network callbacks and
 * the session named by the hour. Answers are keyed by EVENT or by path in answers, and posted()
 * filters the recorded bodies by their EVENT. Tests that move the hour change the default time
 * zone, which is restored after each test.
 */
package com.id.estorepoc

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callavel.ecomsample.AppTest
import com.callavel.ecomsample.views
import com.callavel.ecomsample.options.QueryActivity
import com.callavel.ecomsample.startup.LoginActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.time.Duration
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class EngagementTest : AppTest() {
    private val popup = """{"isNotification":true,"data":{"VIEW":"POPUP","HTML":"<p>Deal</p>"}}"""

    /**
     * Matches the whole quoted pair, so CLICK does not match item_click.
     */
    private fun posted(event: String) = requests.filter { "\"EVENT\":\"$event\"" in it }

    /**
     * This is read when the test instance is created, before any test changes the zone.
     */
    private val savedZone = TimeZone.getDefault()

    /**
     * setHour changes the default zone for the whole process; restoring it keeps later tests on
     * the real zone.
     */
    @After
    fun restoreZone() = TimeZone.setDefault(savedZone)

    /** Makes it [hour] o'clock here now, by the default time zone. */
    private fun setHour(hour: Int) = TimeZone.setDefault(
        TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(Math.floorMod(hour - java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).hour + 12, 24) - 12))
    )

    /**
     * The title of the last dialog shown, read from its tvTitle view.
     */
    private fun dialogTitle() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvTitle).text.toString()

    @Test
    fun firstOpenPostsTheDeviceAndFetchesAndSavesTheFloatButtons() {
        // Reset before opening, so this screen posts device_details.
        Singleton.deviceDetailsSent = 0
        answers["/FloatButton"] = """{"data":{"VIEW":"FLOAT","DATA":[{"fbCode":"help","fbActionUrl":"float/help"}]}}"""
        val query = open(QueryActivity::class.java)
        waitFor { posted("device_details").isNotEmpty() && Singleton.floatDATA?.size == 1 }
        // The float buttons are also saved under floatData, and they are read back from there.
        assertEquals("help", Utility.getArrayfloatDATA("floatData", query)!![0].fbCode)
    }

    @Test
    fun onlyAFloatViewReplacesTheFloatButtons() {
        // The answer's VIEW is POPUP, not FLOAT, so floatDATA stays null even though DATA has a
        // button.
        answers["/FloatButton"] = """{"data":{"VIEW":"POPUP","DATA":[{"fbCode":"help"}]}}"""
        open(QueryActivity::class.java)
        waitFor { requests.any { it.startsWith("/FloatButton") } }
        // There is nothing to wait for, so the test sleeps and idles so that a late answer would
        // still land before the check.
        Thread.sleep(100)
        idle()
        assertEquals(null, Singleton.floatDATA)
    }

    @Test
    fun storedFloatButtonsShowOnceAndATapShowsTheirHtml() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // Saves one float button before the screen opens; its action URL float/help is answered
        // with the help popup.
        Utility.saveArrayfloatDATA(arrayListOf(GetFloatResDetail("float/help", "#FF5722", null, "help", null, null, null, null, null, null, null, null)), "floatData", app)
        answers["/float/help"] = """{"data":{"VIEW":"POPUP","TITLE":"Help","HTML":"<p>Ask us</p>"}}"""
        val controller = Robolectric.buildActivity(QueryActivity::class.java).setup()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // A second resume runs OnResumeRunnable again. Its tag check skips the button already
        // added, so one button shows.
        controller.pause().resume()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val buttons = views(controller.get().window.decorView, FloatingActionButton::class.java)
        assertEquals(1, buttons.size)
        tap(controller.get(), buttons[0])
        // A failure while reading webView before the popup exists counts as not yet done.
        waitFor { runCatching { shadowOf(Singleton.webView).lastLoadDataWithBaseURL.data == "<p>Ask us</p>" }.getOrDefault(false) }
        assertTrue(Singleton.dialog.isShowing)
    }

    @Test
    fun tapsPostTheirTextAndFeedbackTextsAreReadAsFeedback() {
        val query = open(QueryActivity::class.java)
        tap(query, query.findViewById(R.id.btnPostFedback))
        waitFor { posted("READING_FEEDBACK").isNotEmpty() }
        // The CLICK post carries the tapped button's text as TITLE1, and single() checks that one
        // tap gives one CLICK.
        assertTrue(posted("CLICK").single().contains("\"TITLE1\":\"Post feedback\""))
    }

    @Test
    fun aPasswordIsPostedBlank() {
        val login = open(LoginActivity::class.java)
        val password = login.findViewById<EditText>(R.id.password)
        password.setText("secret")
        // Tapping the password field posts CLICK with an empty TITLE1, and no request contains the
        // typed text.
        tap(login, password)
        waitFor { posted("CLICK").isNotEmpty() }
        assertTrue(posted("CLICK").single().contains("\"TITLE1\":\"\""))
        assertFalse(requests.any { "secret" in it })
    }

    @Test
    fun listRowsArePostedAndARowTapIsPosted() {
        val list = open(PlaceAttractionsActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.place_attractions)
        tap(list, rows.getChildAt(0).findViewById(R.id.title))
        tap(list, rows.getChildAt(1).findViewById(R.id.title))
        // Each row posts on its own, so the rows may arrive in any order.
        waitFor { posted("listdataview").any { "MI Laptop" in it } && posted("item_click").size == 2 }
        // Sleeping and idling after the wait lets any extra item_click land, so the count of 2 is
        // final.
        Thread.sleep(100)
        idle()
        // One report a tap, each with only its own row's texts.
        assertEquals(2, posted("item_click").size)
        assertTrue(posted("item_click")[1].contains("Lenovo"))
        assertFalse(posted("item_click")[1].contains("MI Laptop"))
    }

    @Test
    fun aPopupAnswerShowsItsHtmlAndCloseDismissesIt() {
        // Every CLICK post is answered with the popup.
        answers["CLICK"] = popup
        val query = open(QueryActivity::class.java)
        tap(query, query.findViewById(R.id.btnDelivryIss))
        waitFor { Singleton.dialog.isShowing }
        assertEquals("<p>Deal</p>", shadowOf(Singleton.webView).lastLoadDataWithBaseURL.data)
        // The close view dismisses the popup dialog.
        Singleton.dialog.findViewById<View>(R.id.close).performClick()
        assertFalse(Singleton.dialog.isShowing)
    }

    @Test
    fun anAnswerThatIsNoNotificationShowsNothing() {
        // Only isNotification contains true, so the replace turns just that flag to false.
        answers["CLICK"] = popup.replace("true", "false")
        val query = open(QueryActivity::class.java)
        tap(query, query.findViewById(R.id.btnDelivryIss))
        waitFor { posted("CLICK").isNotEmpty() }
        Thread.sleep(100)
        idle()
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun accessBlockStopsTheTapTracking() {
        answers["CLICK"] = """{"isNotification":true,"data":{"VIEW":"ACCESS_BLOCK"}}"""
        val query = open(QueryActivity::class.java)
        tap(query, query.findViewById(R.id.btnDelivryIss))
        // ACCESS_BLOCK becomes a flag on the screen. The second tap then posts no CLICK, so only
        // the first one is recorded.
        waitFor { query.ACCESS_BLOCK }
        tap(query, query.findViewById(R.id.btnDelivryIss1))
        Thread.sleep(100)
        idle()
        assertEquals(1, posted("CLICK").size)
    }

    /**
     * Calls showDialogCommon directly with fixed texts. The HTML is the view name in a paragraph,
     * so each view's content can be told apart.
     */
    private fun show(view: String, activity: BaseActivity, title: String? = null, url: String? = null, minimize: String? = null) =
        Singleton.showDialogCommon(title, "Head", "-", "Body", "-", "Foot", "-", null, view, "<p>$view</p>", url, minimize, activity)

    @Test
    fun eachPopupViewShowsItsContent() {
        val query = open(QueryActivity::class.java)
        // POPUP and CHATBOX load the HTML into the web view, while the LINK views load the given
        // URL instead.
        for (view in listOf("POPUP", "CHATBOX")) {
            show(view, query)
            assertEquals(View.VISIBLE, Singleton.webView.visibility)
            assertEquals("<p>$view</p>", shadowOf(Singleton.webView).lastLoadDataWithBaseURL.data)
        }
        for (view in listOf("POPUP_LINK", "CHATBOX_LINK")) {
            show(view, query, url = "https://example.org/$view")
            assertEquals("https://example.org/$view", shadowOf(Singleton.webView).lastLoadedUrl)
        }
        // NOTIFICATION uses the native layout: the web view is hidden and the title and body show
        // in text views.
        show("NOTIFICATION", query, title = "Sale")
        val dialog = Singleton.dialog
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.ntLayout).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.webview).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<ImageView>(R.id.imgGif).visibility)
        assertEquals("Sale", dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Body", dialog.findViewById<TextView>(R.id.tvBody).text.toString())
        dialog.findViewById<View>(R.id.btn_yes).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun musicAndAMinimisedLinkPlayInAnOverlayThatClosesItself() {
        val query = open(QueryActivity::class.java)
        // A MUSIC title with a URL, and a link with minimize set, each open an overlay in the
        // screen. The overlays are found by shape: a RelativeLayout holding a WebView and then a
        // close view.
        show("POPUP", query, title = "MUSIC", url = "https://example.org/song")
        show("POPUP_LINK", query, url = "https://example.org/radio", minimize = "yes")
        val overlays = views(query.window.decorView, RelativeLayout::class.java).filter { it.childCount == 2 && it.getChildAt(0) is WebView }
        assertEquals(listOf("https://example.org/song", "https://example.org/radio"), overlays.map { shadowOf(it.getChildAt(0) as WebView).lastLoadedUrl })
        // Clicking the close view empties its overlay.
        overlays[0].getChildAt(1).performClick()
        assertEquals(0, overlays[0].childCount)
    }

    @Test
    fun aMinuteOnAScreenPostsIdleOutAndComingBackIdleIn() {
        val controller = Robolectric.buildActivity(QueryActivity::class.java).setup()
        // Advancing the main looper by 61 s passes the one-minute idle limit; resuming afterwards
        // posts IDLE-IN.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        waitFor { posted("IDLE-OUT").isNotEmpty() }
        controller.pause().resume()
        waitFor { posted("IDLE-IN").isNotEmpty() }
    }

    @Test
    fun theNetworkComingBackPostsOnlineAtTheHourItCameBack() {
        val controller = Robolectric.buildActivity(QueryActivity::class.java).setup()
        val query = controller.get()
        val connectivity = shadowOf(query.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val network = query.getSystemService(ConnectivityManager::class.java).activeNetwork
        // Robolectric's connectivity shadow keeps the registered callbacks; calling onAvailable on
        // them makes the network come up.
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        // Hours later, as seen from the screen made before.
        val hour = (java.util.Calendar.getInstance()[java.util.Calendar.HOUR_OF_DAY] + 5) % 24
        setHour(hour)
        // The single ONLINE post carries the new hour, so the first onAvailable posted none and
        // only the return after a loss did.
        connectivity.networkCallbacks.forEach { it.onLost(network); it.onAvailable(network) }
        waitFor { posted("ONLINE").size == 1 }
        assertTrue(posted("ONLINE")[0].contains("\"online\":\"$hour\""))
        controller.destroy()
        // Destroying the screen unregisters its network callback.
        assertEquals(0, connectivity.networkCallbacks.size)
    }

    @Test
    fun postsCarryTheTimeTheyAreSentInTwentyFourHours() {
        setHour(15)
        // This is the same pattern as CURRENT_DATA_TIME. At hour 15 a 24-hour stamp reads 15,
        // where a 12-hour one would read 03.
        val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
        val query = open(QueryActivity::class.java)
        // The sleep puts before at least a second past the screen's opening. The fixed-width
        // format sorts as text in time order, so the range check works on strings.
        Thread.sleep(1100)
        val before = format.format(java.util.Date())
        tap(query, query.findViewById(R.id.btnPostFedback))
        waitFor { posted("CLICK").isNotEmpty() && posted("NEGATIVE_FEEDBACK").isNotEmpty() }
        val after = format.format(java.util.Date())
        for (post in posted("CLICK") + posted("NEGATIVE_FEEDBACK")) {
            val time = Regex("\"CURRENT_DATE_TIME\":\"([^\"]*)\"").find(post)!!.groupValues[1]
            assertTrue("$time not in $before..$after", time in before..after)
        }
    }

    @Test
    fun theProductListOpensProductsAndOffersSupportAfterFourViews() {
        val controller = Robolectric.buildActivity(PlaceAttractionsActivity::class.java).setup()
        val list = controller.get()
        idle()
        val rows = list.findViewById<RecyclerView>(R.id.place_attractions)
        // The product list has five rows.
        assertEquals(5, rows.adapter!!.itemCount)
        // The first add-to-cart tap shows the Accessories Offers dialog.
        tap(list, rows.getChildAt(0).findViewById(R.id.addCart))
        assertEquals("Accessories Offers", dialogTitle())
        ShadowDialog.getLatestDialog().dismiss()
        // Four taps on the first row's image. The first activity they started is MainActivity,
        // with the row's title as an extra.
        repeat(4) { tap(list, rows.getChildAt(0).findViewById(R.id.image)) }
        val product = shadowOf(list).nextStartedActivity
        assertEquals(MainActivity::class.java.name, product.component!!.className)
        assertEquals("MI Laptop", product.getStringExtra("title"))
        tap(list, rows.getChildAt(0).findViewById(R.id.addCart))
        // After those views the add-to-cart tap shows no dialog, and the next resume greets with
        // "Hai !".
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        controller.pause().resume()
        assertEquals("Hai !", dialogTitle())
    }

    @Test
    fun scrollingToTheProductNameOffersAReviewOnceBack() {
        val list = Robolectric.buildActivity(PlaceAttractionsActivity::class.java).setup()
        // The title and hours extras fill the product screen's fields.
        val intent = android.content.Intent().putExtra("title", "Realme 7 Pro").putExtra("hours", "180$")
        val detail = open(MainActivity::class.java, intent.setClassName("com.callavel.ecomsample", MainActivity::class.java.name))
        assertEquals("Realme 7 Pro", detail.findViewById<TextView>(R.id.title).text.toString())
        val name = detail.findViewById<View>(R.id.proName)
        detail.findViewById<View>(R.id.scrollView).scrollTo(0, name.top)
        // What the framework does when it draws a scrolled window.
        name.viewTreeObserver.javaClass.getDeclaredMethod("dispatchOnScrollChanged").apply { isAccessible = true }.invoke(name.viewTreeObserver)
        // Resuming the list after the product name was scrolled into view shows Review!. A second
        // resume shows none, so the review is offered once.
        list.pause().resume()
        assertEquals("Review!", dialogTitle())
        ShadowDialog.getLatestDialog().dismiss()
        list.pause().resume()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun pickingUkInTheSpinnerGreetsInEnglish() {
        val list = open(PlaceAttractionsActivity::class.java)
        val spinner = list.findViewById<Spinner>(R.id.mySpinner)
        // The tap lets BaseActivity attach its spinner listener, and selecting index 1 then greets
        // with Hello. A file whose name starts with SCREEN is written to filesDir.
        tap(list, spinner)
        spinner.setSelection(1)
        idle()
        assertEquals("Hello", dialogTitle())
        assertTrue(list.filesDir.list()!!.any { it.startsWith("SCREEN") })
    }

    @Test
    fun theRandomStringStaysUntilLogin() {
        // The same string comes back until a LOGIN event, after which it changes.
        val first = Singleton.randomString(12)
        assertEquals(first, Singleton.randomString(12))
        Singleton.callEventTrigger("ravi", "LOGIN", ",", "", "1", "Login", "User entry", "", "", "", open(LoginActivity::class.java))
        assertNotEquals(first, Singleton.randomString(12))
    }

    @Test
    fun theSessionIsNamedByTheHour() {
        for ((hour, session) in listOf(4 to "Morning", 11 to "Morning", 12 to "Afternoon", 16 to "Afternoon", 17 to "Evening", 23 to "Evening", 3 to "Evening")) {
            // setHour picks the UTC offset that makes it that hour now, folded into -12..11. At 10
            // UTC, hour 4 gives floorMod(4-10+12, 24)-12 = -6. Per the table, 4 to 11 is Morning,
            // 12 to 16 is Afternoon, and 17 to 23 and 3 are Evening.
            setHour(hour)
            assertEquals("hour $hour", session, Singleton.session)
        }
    }
}
