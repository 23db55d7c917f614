package app.notification;

/**
 * Listener handed out by NotificationPreferences.getListener.
 */
public interface NotificationListener {
}
