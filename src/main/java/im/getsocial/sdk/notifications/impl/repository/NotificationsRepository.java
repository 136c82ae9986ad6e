package im.getsocial.sdk.notifications.impl.repository;

import im.getsocial.sdk.notifications.internal.model.NotificationSettings;

/**
 * Notification state of the SDK: the settings the server sent at sign-in.
 */
public final class NotificationsRepository {
    private volatile NotificationSettings notificationsConfig;

    public void setNotificationsConfig(NotificationSettings notificationsConfig) {
        this.notificationsConfig = notificationsConfig;
    }
}
