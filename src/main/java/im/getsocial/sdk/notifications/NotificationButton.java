package im.getsocial.sdk.notifications;

/**
 * A button shown on a notification: its title and the id of the action it stands for.
 */
public final class NotificationButton {
    private final String title;
    private final String id;

    private NotificationButton(String title, String id) {
        this.title = title;
        this.id = id;
    }

    /**
     * actionId is stored as the id that getId returns.
     */
    public static NotificationButton create(String title, String actionId) {
        return new NotificationButton(title, actionId);
    }

    public String getTitle() {
        return title;
    }

    /**
     * The action id.
     */
    public String getId() {
        return id;
    }
}
