package im.getsocial.sdk.notifications.impl.repository;

import im.getsocial.sdk.internal.api.CallbackExecutor;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.core.storage.LocalStorage;
import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.notifications.NotificationContext;
import im.getsocial.sdk.notifications.OnNotificationClickedListener;
import im.getsocial.sdk.notifications.impl.entities.NotificationRecord;
import im.getsocial.sdk.notifications.internal.model.NotificationSettings;

/**
 * Notification state of the SDK: the settings the server sent at sign-in, the app's click listener,
 * a clicked notification that waits for that listener, the clicked push that waits for init, and the
 * device's push token.
 */
public final class NotificationsRepository {
    @Inject
    PendingNotificationRepository pendingNotificationRepository;
    @Inject
    LocalStorage localStorage;
    @Inject
    CallbackExecutor callbackExecutor;

    /**
     * Only this field relies on volatile; the listener and the pending notification are guarded by
     * this object's lock.
     */
    private volatile NotificationSettings notificationsConfig;
    private OnNotificationClickedListener clickListener;
    private Notification pendingNotification;

    public void setNotificationsConfig(NotificationSettings notificationsConfig) {
        this.notificationsConfig = notificationsConfig;
    }

    public synchronized OnNotificationClickedListener getClickListener() {
        return clickListener;
    }

    /**
     * A clicked notification that waited for a listener goes to it now.
     */
    public synchronized void setClickListener(OnNotificationClickedListener listener) {
        clickListener = listener;
        // Read and cleared under the lock, so a waiting notification goes to at most one listener;
        // a null listener leaves it waiting.
        if (listener != null && pendingNotification != null) {
            final Notification notification = pendingNotification;
            pendingNotification = null;
            // The null context action means the notification itself was clicked, not a button.
            callbackExecutor.execute(() -> listener.onNotificationClicked(notification, new NotificationContext(null)));
        }
    }

    /**
     * Replaces any notification already waiting, so only the latest reaches the listener.
     */
    public synchronized void setPendingNotification(Notification notification) {
        pendingNotification = notification;
    }

    /**
     * A record waiting for init goes to the pending repository; pendingNotification only waits for
     * a listener.
     */
    public void addPendingRecord(NotificationRecord record) {
        pendingNotificationRepository.setPendingNotification(record);
    }

    public void saveNotificationId(String notificationId) {
        // Readers must use the same key; the id is stored as given.
        localStorage.putString("push_notification_id", notificationId);
    }
}
