/*
 * Holds the notification settings read by NotificationBridge and NotificationHandler. The
 * constructor fills defaults from the Context: the application label as title, the package name
 * plus ".NOTIFICATION_RECEIVER" as the intent action, both icons at -1 and a gray color resource.
 * Setters return this, so calls can be chained after create. No intent reaches the app until
 * setHandler is given a handler. The sender id is filled only by ensureInitialized.
 */
package app.notification;

import android.content.Context;
import android.util.Log;

public class NotificationPreferences {

	private String title;

	private int smallIcon;
	private int largeIcon;
	private String receiverAction;
	private int color;
	private NotificationHandler handler;
	private String subText;
	private final Context context;
	/**
	 * Null until ensureInitialized finds the resource.
	 */
	private String senderId;

	public NotificationPreferences(Context context) {
		this.context = context;
		title = String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
		// -1 marks an icon as unset.
		smallIcon = -1;
		largeIcon = -1;
		color = android.R.color.darker_gray;
		receiverAction = context.getPackageName() + ".NOTIFICATION_RECEIVER";
		Log.i("AcmeNotificationPreferences", "NotificationTitle: " + title);
		Log.i("AcmeNotificationPreferences", "NotificationReceiverActionName: " + receiverAction);
	}

	/**
	 * Reads the FCM sender id once, from the gcm_defaultSenderId string that the Firebase
	 * configuration adds to the app's resources; without it no sender counts as the app's own.
	 */
	public void ensureInitialized() {
		// The lookup runs whenever senderId is still null, so a missing resource is looked up
		// again on every call.
		if (senderId == null) {
			int id = context.getResources().getIdentifier("gcm_defaultSenderId", "string", context.getPackageName());
			// getIdentifier returns 0 when the app has no string of that name.
			senderId = id != 0 ? context.getString(id) : null;
		}
	}

	public String getSenderId() {
		return senderId;
	}

	public String getSubText() {
		return subText;
	}

	public NotificationListener getListener() {
		return null;
	}

	public int getColor() {
		return color;
	}

	public int getLargeIcon() {
		return largeIcon;
	}

	public NotificationHandler getHandler() {
		return handler;
	}

	public String getReceiverAction() {
		return receiverAction;
	}

	public int getSmallIcon() {
		return smallIcon;
	}

	public String getTitle() {
		return title;
	}

	public NotificationPreferences setHandler(NotificationHandler handler) {
		this.handler = handler;
		return this;
	}


	public static NotificationPreferences create(Context application) {
		return new NotificationPreferences(application);
	}

	public NotificationPreferences setSubText(String subText) {
		this.subText = subText;
		return this;
	}

	/**
	 * Takes a color resource id, not an ARGB value.
	 */
	public NotificationPreferences setColor(int color) {
		this.color = color;
		return this;
	}
	public NotificationPreferences setSmallIcon(int smallIcon) {
		this.smallIcon = smallIcon;
		return this;
	}

	public NotificationPreferences setTitle(String title) {
		this.title = title;
		return this;
	}
}
