package im.getsocial.sdk.notifications;

/**
 * How a notification was clicked: the id of the button's action, or null when the notification
 * itself was clicked.
 */
public final class NotificationContext {
    /**
     * Null means the notification itself was clicked; setClickListener always passes null here.
     */
    private final String action;

    public NotificationContext(String action) {
        this.action = action;
    }
}
