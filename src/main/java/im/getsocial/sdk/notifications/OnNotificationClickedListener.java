package im.getsocial.sdk.notifications;

/**
 * Told when the user clicks a notification, if the app handles clicks itself.
 */
public interface OnNotificationClickedListener {
    /**
     * Called through the callback executor; a click that waited for the listener comes with a null
     * context action.
     */
    void onNotificationClicked(Notification notification, NotificationContext context);
}
