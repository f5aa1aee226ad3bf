/*
 * Drives the shop screens end to end under Robolectric against AppTest's local server. The tests
 * open screens, tap real views and check started activities, toasts, the shared cart list in
 * ImageUrlUtils and MainActivity's companion fields. Events bound for the server are awaited with
 * waitFor, because their answers come back off the main thread. Each test starts from the state
 * AppTest resets, and several seed the cart and count directly before opening a screen.
 */
package com.callavel.ecomsample

import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.callavel.ecomsample.fragments.ViewPagerActivity
import com.callavel.ecomsample.notification.SetNotificationCount
import com.callavel.ecomsample.options.CartListActivity
import com.callavel.ecomsample.options.MyOrdersDetailActivity
import com.callavel.ecomsample.options.PaymentActivity
import com.callavel.ecomsample.options.QueryActivity
import com.callavel.ecomsample.product.ItemDetailsActivity
import com.callavel.ecomsample.startup.LoginActivity
import com.callavel.ecomsample.startup.MainActivity
import com.callavel.ecomsample.utility.ImageUrlUtils
import com.id.estorepoc.PlaceAttractionsActivity
import com.id.estorepoc.Singleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ShopTest : AppTest() {
    /**
     * The five product URIs. Index n is the n-th image on the start screen.
     */
    private val products = ImageUrlUtils().imageUrls

    /**
     * Exactly one menu item shows as an action view, the cart, and single() fails otherwise. The
     * count is read from the BadgeDrawable in the icon's ic_badge layer.
     */
    private fun cartBadge(start: MainActivity): Int {
        val cart = views(start.window.decorView, ActionMenuItemView::class.java).single()
        val icon = cart.itemData.icon as LayerDrawable
        return (icon.findDrawableByLayerId(R.id.ic_badge) as SetNotificationCount.BadgeDrawable).count
    }

    /**
     * Opens the start screen and taps the product at the given position, then opens the details
     * screen that the tap started.
     */
    private fun openDetails(position: Int): ItemDetailsActivity {
        val start = open(MainActivity::class.java)
        // tap works from screen coordinates, so the view two levels above the image is scrolled
        // first to bring the image's top into the window.
        val product = start.findViewById<LinearLayout>(R.id.products).getChildAt(position)
        (product.parent.parent as View).scrollTo(0, product.top)
        tap(start, product)
        return next(start, ItemDetailsActivity::class.java)
    }

    /**
     * Idles after finding the list so the adapter has laid out its rows before childCount is read.
     */
    private fun rows(activity: android.app.Activity) = activity.findViewById<RecyclerView>(R.id.recyclerview).also { idle() }

    @Test
    fun startScreenShowsTheProductsAndItsMenuOpensEachScreen() {
        val start = open(MainActivity::class.java)
        // One image per product URI, so five.
        assertEquals(5, start.findViewById<LinearLayout>(R.id.products).childCount)
        assertEquals(0, cartBadge(start))
        mapOf(
            R.id.action_cart to CartListActivity::class.java, R.id.action_my_order to MyOrdersDetailActivity::class.java,
            R.id.action_login to LoginActivity::class.java, R.id.action_offers to PlaceAttractionsActivity::class.java
        ).forEach { (item, screen) ->
            shadowOf(start).clickMenuItem(item)
            // Each click goes through onOptionsItemSelected and starts one screen, and
            // nextStartedActivity consumes them in the order they were started.
            assertEquals(screen.name, shadowOf(start).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun aProductOpensItsDetailsAndTheImageViewerAtThatImage() {
        val details = openDetails(2)
        // The tapped image's URI reaches the details screen unchanged.
        assertEquals(products[2], details.stringImageUri)
        // Opening the details screen posts PRODUCT_REVIEW; the test waits for it before tapping.
        waitFor { "PRODUCT_REVIEW" in events() }
        tap(details, details.findViewById(R.id.image1))
        val viewer = next(details, ViewPagerActivity::class.java)
        // ViewPagerActivity makes the pager its content view, so the pager is the first child of
        // android.R.id.content.
        val pager = viewer.window.decorView.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as ViewPager }
        assertEquals(5, pager.adapter!!.count)
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun addToCartCountsTheItemAndBadgesTheStartScreen() {
        // This start screen is created before the item is added, so resuming it later shows
        // whether the badge picks up the new count.
        val startController = Robolectric.buildActivity(MainActivity::class.java).setup()
        val details = openDetails(1)
        tap(details, details.findViewById(R.id.text_action_bottom1))
        assertEquals("Item added to cart.", ShadowToast.getTextOfLatestToast())
        // The count and the shared cart list both change at tap time, before the server sees
        // ADD_TO_CART.
        assertEquals(1, MainActivity.notificationCountCart)
        assertEquals(listOf(products[1]), ImageUrlUtils().cartListImageUri)
        waitFor { "ADD_TO_CART" in events() }
        // Pause and resume run onResume, which invalidates the menu, and idle lets the menu be
        // rebuilt with a count of 1.
        startController.pause().resume()
        idle()
        assertEquals(1, cartBadge(startController.get()))
    }

    @Test
    fun buyNowOpensTheCartWithTheItem() {
        val details = openDetails(0)
        tap(details, details.findViewById(R.id.text_action_bottom2))
        val cart = next(details, CartListActivity::class.java)
        // Buy now adds the product, so the cart opens with one row.
        assertEquals(1, rows(cart).childCount)
        waitFor { "BUY_ORDER" in events() }
    }

    @Test
    fun cartRowsOpenDetailsAndRemoveAndTheBottomActionOpensPayment() {
        // Seeds two cart items and a matching count. The start screen is opened before the cart,
        // as happens in the app.
        ImageUrlUtils().addCartListImageUri(products[3])
        ImageUrlUtils().addCartListImageUri(products[4])
        MainActivity.notificationCountCart = 2
        open(MainActivity::class.java)
        val cart = open(CartListActivity::class.java)
        val list = rows(cart)
        assertEquals(View.GONE, cart.findViewById<View>(R.id.layout_cart_empty).visibility)
        // The second row's description opens details for that row's URI, products[4].
        tap(cart, list.getChildAt(1).findViewById(R.id.layout_item_desc))
        assertEquals(products[4], shadowOf(cart).nextStartedActivity.getStringExtra("ImageUri"))
        // The first row's remove action drops products[3]. That leaves products[4], a count of 1
        // and one row.
        tap(cart, list.getChildAt(0).findViewById(R.id.layout_action1))
        assertEquals(listOf(products[4]), ImageUrlUtils().cartListImageUri)
        assertEquals(1, MainActivity.notificationCountCart)
        assertEquals(1, rows(cart).childCount)
        waitFor { "REMOVE_ADD_TO_CART_PAYMENT" in events() }
        // The bottom action of a non-empty cart starts the payment screen.
        tap(cart, cart.findViewById(R.id.text_action_bottom2))
        assertEquals(PaymentActivity::class.java.name, shadowOf(cart).nextStartedActivity.component!!.className)
    }

    @Test
    fun anEmptyCartShowsItsEmptyStateWhoseButtonCloses() {
        // With the cart cleared by AppTest, only the empty state is visible.
        val cart = open(CartListActivity::class.java)
        assertEquals(View.VISIBLE, cart.findViewById<View>(R.id.layout_cart_empty).visibility)
        assertEquals(View.GONE, cart.findViewById<View>(R.id.layout_items).visibility)
        assertEquals(View.GONE, cart.findViewById<View>(R.id.layout_payment).visibility)
        // The empty state's button finishes the cart screen.
        tap(cart, cart.findViewById(R.id.bAddNew))
        assertTrue(cart.isFinishing)
    }

    @Test
    fun removingTheLastRowLeavesAnEmptyList() {
        ImageUrlUtils().addCartListImageUri(products[0])
        MainActivity.notificationCountCart = 1
        open(MainActivity::class.java)
        val payment = open(PaymentActivity::class.java)
        // Removing the only row leaves zero rows and a count of 0.
        tap(payment, rows(payment).getChildAt(0).findViewById(R.id.layout_action1))
        assertEquals(0, rows(payment).childCount)
        assertEquals(0, MainActivity.notificationCountCart)
    }

    @Test
    fun paymentListsTheCartAndPlacesTheOrder() {
        ImageUrlUtils().addCartListImageUri(products[0])
        MainActivity.notificationCountCart = 1
        val payment = open(PaymentActivity::class.java)
        assertEquals(1, rows(payment).childCount)
        // Placing the order shows a toast and finishes the payment screen.
        tap(payment, payment.findViewById(R.id.text_action_bottom2))
        assertEquals("Your Order has been Placed", ShadowToast.getTextOfLatestToast())
        assertTrue(payment.isFinishing)
    }

    @Test
    fun orderDetailPostsItsEventsAndOpensTheQuery() {
        val order = open(MyOrdersDetailActivity::class.java)
        // Opening the order detail posts IS_TRYING_RETURN. The negative, query and return buttons
        // then post feedback, start QueryActivity and return the product.
        waitFor { "IS_TRYING_RETURN" in events() }
        tap(order, order.findViewById(R.id.btnNegative))
        waitFor { "PROVIDING_FEEDBACK" in events() }
        tap(order, order.findViewById(R.id.btnQuery))
        assertEquals(QueryActivity::class.java.name, shadowOf(order).nextStartedActivity.component!!.className)
        tap(order, order.findViewById(R.id.btnReturn))
        assertEquals("Your product has returned.", ShadowToast.getTextOfLatestToast())
        assertTrue(order.isFinishing)
        waitFor { "RETURN_PRODUCT" in events() }
    }

    @Test
    fun queryPostsFeedbackAndDeliveryIssues() {
        val query = open(QueryActivity::class.java)
        // Three taps: the feedback button posts NEGATIVE_FEEDBACK and the two delivery buttons
        // each post DELIVERY_ISSUE, so the wait counts two of those.
        listOf(R.id.btnPostFedback, R.id.btnDelivryIss, R.id.btnDelivryIss1).forEach { tap(query, query.findViewById(it)) }
        waitFor { events().filter { it == "DELIVERY_ISSUE" }.size == 2 && "NEGATIVE_FEEDBACK" in events() }
    }

    /**
     * Sets the server's answer for /ht/getCustomer, types the name and taps login. The answer
     * arrives asynchronously, so callers wait for its effect.
     */
    private fun login(name: String, customers: String): LoginActivity {
        answers["/ht/getCustomer"] = customers
        val login = open(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.username).setText(name)
        tap(login, login.findViewById(R.id.btnLogin))
        return login
    }

    private val customers = """{"data":[{"cmName":"asha"},{"cmName":"ravi"}],"success":true}"""

    @Test
    fun loginWithAKnownNameSetsTheCustomerCodeAndCloses() {
        // ravi is in the customer list, so login sets both customer codes and closes the screen.
        val login = login("ravi", customers)
        waitFor { login.isFinishing }
        assertEquals("ravi", MainActivity.cCode)
        assertEquals("ravi", Singleton.customerCode)
    }

    @Test
    fun loginWithAnUnknownOrEmptyNameFails() {
        // Both an unknown name and an empty one get the Login Failed toast; the screen stays open
        // and cCode keeps the value AppTest set.
        for (name in listOf("nobody", "")) {
            ShadowToast.reset()
            val login = login(name, customers)
            waitFor { ShadowToast.getTextOfLatestToast() == "Login Failed" }
            assertFalse(login.isFinishing)
            assertEquals("", MainActivity.cCode)
        }
    }

    @Test
    fun aCustomerListThatIsNotSuccessfulLogsNobodyIn() {
        // The name matches, but success is false, so no toast appears, the screen stays open and
        // cCode is unchanged.
        val login = login("ravi", """{"data":[{"cmName":"ravi"}],"success":false}""")
        waitFor { requests.any { it.startsWith("/ht/getCustomer") } }
        // There is no state change to wait for, so the test sleeps and idles once more; a late
        // answer would still show before the checks.
        Thread.sleep(100)
        idle()
        assertFalse(login.isFinishing)
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals("", MainActivity.cCode)
    }
}
