/*
 * Base class that turns incoming intents into app callbacks and system notifications. onReceive
 * reads the EXTRAS_* fields written by buildActionIntent and NotificationBridge, and routes on the
 * EXTRAS_FROM tag. Token tags go to onTokenRefresh or onTokenReady. Show and data tags go through
 * handleMessage, showNotification and postNotification. The OneSignal tags go to the JSON hooks,
 * and any other tag goes to onCustomIntent. Icons, title, color and the receiver action come from
 * NotificationBridge's static preferences. Subclasses must supply the two token callbacks and
 * createPendingIntent, and may override the remaining hooks.
 */
package app.notification;

import logging.Logger;

import app.util.StringUtils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import org.json.JSONObject;

public abstract class NotificationHandler {

	/**
	 * Receives "GCM" or "FCM" as from, and only ever a non-empty token.
	 */
	protected abstract void onTokenRefresh(String from, String token);
	/**
	 * Called with the token that NotificationBridge fetches during initialize.
	 */
	protected abstract void onTokenReady( String token);

	public static Intent createActionIntent(
			String from,
			String title,
			String symbolCode,
			String message,
			String additionalData) {
		// Same as buildActionIntent with no bundle.
		return buildActionIntent(from,title,symbolCode,message,additionalData, null);
	}

	public static Intent buildActionIntent(
			String from,
			String title,
			String symbolCode,
			String message,
			String additionalData,
			Bundle bundle) {
		Intent intent = new Intent();
		// The action comes from the preferences, so NotificationBridge must already be initialized
		// or this line fails.
		intent.setAction(NotificationBridge.getPreferences().getReceiverAction());
		intent.putExtra("EXTRAS_TITLE", title);
		intent.putExtra("EXTRAS_FROM", from);
		// Null or empty optional fields are left out, so onReceive reads them back as null.
		if(StringUtils.isNotEmpty(symbolCode)) {
			intent.putExtra("EXTRAS_SYMBOL_CODE", symbolCode);
		}
		if(StringUtils.isNotEmpty(message)) {
			intent.putExtra("EXTRAS_MESSAGE", message);
		}
		if(StringUtils.isNotEmpty(additionalData)) {
			intent.putExtra("EXTRAS_ADDITIONAL_DATA", additionalData);
		}
		// An empty bundle is also left out; showNotification uses the bundle's size to choose the
		// content intent.
		if(bundle!=null && bundle.size()>0) {
			intent.putExtra("EXTRAS_ADDITIONAL_BUNDLE", bundle);
		}
		return intent;
	}

	protected NotificationCompat.Builder createBuilder(Context context,String from,PendingIntent contentIntent, String body) {

		// ensureChannel creates the channel on Android 8.0 and later; on older versions it returns
		// an empty id, which NotificationCompat does not use there.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context,ensureChannel(context));
		// Only resource ids above zero count as set, so the default of -1 skips the icon call.
		if(NotificationBridge.getPreferences().getSmallIcon()>0) {
			builder.setSmallIcon(NotificationBridge.getPreferences().getSmallIcon());
		}
		if(NotificationBridge.getPreferences().getLargeIcon()>0) {
			builder.setLargeIcon(BitmapFactory.decodeResource( context.getResources(), NotificationBridge.getPreferences().getLargeIcon()));
		}
		// Every notification shares this title (the application label by default); only the body
		// text varies.
		builder.setContentTitle(NotificationBridge.getPreferences().getTitle());
		builder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
		builder.setContentText(body);
		builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		builder.setAutoCancel(true);
		// The preference holds a color resource id, which is resolved to a color value here.
		builder.setColor(context.getResources().getColor(NotificationBridge.getPreferences().getColor()));
		// The lights blink 500 ms on and 500 ms off; the vibrate pattern waits 1000 ms, then
		// vibrates for 500 ms.
		builder.setLights(0xFFFFFF00, 500, 500);
		builder.setVibrate(new long[] { 1000, 500 });
		builder.setContentIntent(contentIntent);
		return builder;
	}

	/**
	 * Android 8.0 ve sonrası notification channel deği işletiminde olduğumuzu için notification a channel id leri kaydetmemiz gerekiyor.
	 * Biz de bunu her uygulama için aşağıdaki isimlendirme ile yapıyoruz.
	 * @param context
	 * @return channelId
	 */
	protected String ensureChannel(Context context) {
		// Stays empty below Android 8.0, where notification channels do not exist.
		String channelID = "";

		// Create channel to show notifications.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

			channelID = getChannelId();
			// An existing channel with this id is reused as is, so a later change of name or
			// description does not reach a channel that already exists.
			NotificationChannel alarmNotificationChannel =
					(null != notificationManager)?
							notificationManager.getNotificationChannel(channelID)
							:null;

			if (null == alarmNotificationChannel) {
				if (null != notificationManager) {
					String channelName = getChannelName();
					int importance = NotificationManager.IMPORTANCE_DEFAULT;
					NotificationChannel mChannel = new NotificationChannel(channelID, channelName, importance);
					mChannel.setDescription("Fiyat ve Haber alarmı");
					notificationManager.createNotificationChannel(mChannel);
				}
			}
		}
		return channelID;
	}

	/**
	 * Subclasses may override the id and name; a new id creates a separate channel the next time a
	 * notification is built.
	 */
	public String getChannelId() {
		return "MirovelMarketData";
	}

	public String getChannelName() {
		return "Acme Alarm";
	}

	/**
	 * Expects a non-null body; onReceive calls this only with a non-empty message.
	 */
	protected void handleMessage(Context context, String body, Bundle bundle) {
			String displayName="";
			if(body.indexOf(' ')!=-1) {
				// The display name is the text before the first space, or empty when there is
				// none: "ABC rose 5%" gives "ABC".
				displayName = body.substring(0, body.indexOf(' '));
			}
			// The id is the body's hashCode, so an identical message replaces the earlier
			// notification instead of adding a new one.
			showNotification(context, body.hashCode(), displayName,body, bundle);
			onNotificationPosted(context,displayName,body);
	}

	protected void onNotificationPosted(Context context,String displayName,String body) {

	}
	/**
	 * The display name goes in as the second argument of the intent factories and the body as the
	 * third.
	 */
	protected void showNotification(Context context, int id, String from,String body, Bundle bundle) {
		PendingIntent contentIntent;

		if(bundle!=null && bundle.size()>0) {
			contentIntent = createContentIntent(context, from,body,bundle);
		}else {
			contentIntent = createPendingIntent(context,from,body);
		}
  		postNotification(context,id,createBuilder(context,from,contentIntent,body));

	}
	protected void postNotification(Context context, int id, NotificationCompat.Builder builder) {
		NotificationManager mNotifyMgr =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotifyMgr.notify(id, builder.build());
	}

	protected abstract PendingIntent createPendingIntent(Context context,String body,String subTitle);
	/**
	 * Returns null by default, leaving the notification with no tap action unless a subclass
	 * overrides this.
	 */
	protected PendingIntent createContentIntent(Context context,String body,String subTitle,Bundle bundle) {return null;}

	protected void onOneSignalClick(Context context, String message, JSONObject data) {
		
	}
	protected void onOneSignalData(Context context, String message, JSONObject data) {

	}


	protected void onCustomIntent(Context context,Intent intent) {
	    
    }
	/**
	 * Token tags are handled first and kept out of the message branch below, so each intent
	 * reaches one group of callbacks.
	 */
	public void onReceive(Context context, Intent intent) {
		Logger.debug("NotificationReceiver", "onReceive");
		
		if(intent!=null) {
            Logger.info("NotificationReceiver", "onReceive: " + intent.getExtras());
			String from = intent.getStringExtra("EXTRAS_FROM");
			String message = intent.getStringExtra("EXTRAS_MESSAGE");
			String symbolCode = intent.getStringExtra("EXTRAS_SYMBOL_CODE");
			String additionalData = intent.getStringExtra("EXTRAS_ADDITIONAL_DATA");
			Bundle bundle = intent.getBundleExtra("EXTRAS_ADDITIONAL_BUNDLE");
			String token = intent.getStringExtra("EXTRAS_TOKEN");
			// A refresh tag with an empty token is dropped.
			if("FROM_TOKEN_REFRESH_GCM".equals(from) && StringUtils.isNotEmpty(token)) {
				onTokenRefresh("GCM",token);
			}else if("FROM_TOKEN_REFRESH_FCM".equals(from) && StringUtils.isNotEmpty(token)) {
				onTokenRefresh("FCM",token);
			}
			if("FROM_TOKEN_READY_FCM".equals(from) && StringUtils.isNotEmpty(token)) {
				onTokenReady(token);
			}
			if (!"FROM_TOKEN_REFRESH_GCM".equals(from)
					&& !"FROM_TOKEN_REFRESH_FCM".equals(from)
					&& !"FROM_TOKEN_READY_FCM".equals(from))
			{

				// With an empty message, these tags match neither OneSignal branch and end up in
				// onCustomIntent.
				if(("FROM_MIROVEL_SHOW".equals(from) || "FROM_OTHER_DATA".equals(from)) && StringUtils.isNotEmpty(message)) {
					handleMessage(context, intent.getStringExtra("EXTRAS_MESSAGE"),bundle);
				}else if("FROM_ONESIGNAL_DATA".equals(from)) {
					if(StringUtils.isNotEmpty(additionalData)) {
						// Malformed JSON is logged and the hook still runs with null data, the
						// same as when no data was sent.
						try {
							JSONObject data = new JSONObject(additionalData);
							onOneSignalData(context, message, data);
						}catch (Exception e) {
							Logger.error(e);
							onOneSignalData(context, message, null);
						}
					}else {
						onOneSignalData(context, message, null);
					}
				}else if("FROM_ONESIGNAL_CLICK".equals(from)) {
					if(StringUtils.isNotEmpty(additionalData)) {
						try {
							JSONObject data = new JSONObject(additionalData);
							onOneSignalClick(context, message, data);
						}catch (Exception e) {
							Logger.error(e);
							onOneSignalClick(context, message, null);
						}
					}else {
						onOneSignalClick(context, message, null);
					}
				} else {
					// Any other tag, including a null one, gets the whole intent.
					onCustomIntent(context, intent);
				}

			}
		}
	}
	

}
