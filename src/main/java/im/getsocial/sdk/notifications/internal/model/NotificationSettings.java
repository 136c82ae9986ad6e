package im.getsocial.sdk.notifications.internal.model;

/**
 * The user's push notification settings as the server keeps them.
 */
public final class NotificationSettings {
    private final boolean enabled;
    private final String language;

    /**
     * Both values are kept as given; language is not checked.
     */
    public NotificationSettings(boolean enabled, String language) {
        this.enabled = enabled;
        this.language = language;
    }
}
