/*
 * Sets the badge count on a menu item by casting the item's icon to a LayerDrawable and passing it
 * to SetNotificationCount.
 */
package com.callavel.ecomsample.notification;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.view.MenuItem;

public class NotificationCountSetClass extends Activity {
	private static LayerDrawable icon;

	public static void setAddToCart(Context context, MenuItem menuItem,
			int numMessages) {
		// The cast throws ClassCastException when the icon is not a LayerDrawable; the last icon
		// stays in the shared static field.
		icon = (LayerDrawable) menuItem.getIcon();
		SetNotificationCount.setBadgeCount(context, icon,
				setNotifyCount(numMessages));
	}

	public static int setNotifyCount(int numMessages) {
		return numMessages;
	}
}
