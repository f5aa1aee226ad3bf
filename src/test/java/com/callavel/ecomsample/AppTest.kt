package com.callavel.ecomsample

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.callavel.ecomsample.startup.MainActivity
import com.callavel.ecomsample.utility.ImageUrlUtils
import com.id.estorepoc.PlaceAttractionsActivity
import com.id.estorepoc.Singleton
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The views of type [type] under [root]. */
fun <T : View> views(root: View, type: Class<T>): List<T> =
    if (type.isInstance(root)) listOf(type.cast(root)!!)
    else if (root is android.view.ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it), type) } else emptyList()

/**
 * Runs the app under Robolectric against a local server that stands for both servers: it keeps
 * what the app sends and answers each EVENT (or path) from [answers].
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
abstract class AppTest {
    private val server = MockWebServer()
    val requests = CopyOnWriteArrayList<String>()
    val answers = HashMap<String, String>()

    @Before
    fun startServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                requests.add(request.path + " " + body)
                val key = event(body) ?: request.path!!
                return MockResponse().setBody(answers[key] ?: """{"isNotification":false}""")
            }
        }
        server.start()
        System.setProperty("api.url", server.url("/").toString())
        System.setProperty("data.url", server.url("/").toString())
        answers["/FloatButton"] = """{"data":{"VIEW":"FLOAT","DATA":[]}}"""
        MainActivity.notificationCountCart = 0
        MainActivity.cCode = ""
        ImageUrlUtils().cartListImageUri.clear()
        Singleton.floatDATA = null
        PlaceAttractionsActivity.viewCnt = 0
        PlaceAttractionsActivity.timerAtC = 0
        PlaceAttractionsActivity.reviewVw = 0
    }

    @After
    fun stopServer() {
        server.shutdown()
        // Singleton keeps its popup; none may look shown to the next test.
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.dismiss()
    }

    private fun event(body: String) = Regex("\"EVENT\":\"([^\"]*)\"").find(body)?.groupValues?.get(1)

    /** The EVENTs posted so far, in order. */
    fun events(): List<String> = requests.mapNotNull { event(it) }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the main looper run until [done] holds, as the server's answers come in. */
    fun waitFor(done: () -> Boolean) {
        repeat(300) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out; requests: $requests")
    }

    fun <T : Activity> open(screen: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(screen, intent).setup().get().also { idle() }

    /** Opens the screen that [from] started last. */
    fun <T : Activity> next(from: Activity, screen: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        org.junit.Assert.assertEquals(screen.name, intent.component!!.className)
        return open(screen, intent)
    }

    /** A finger down and up at the middle of [view], dispatched to the screen as a user's tap is. */
    fun tap(activity: Activity, view: View) {
        val at = IntArray(2)
        view.getLocationOnScreen(at)
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }
}
