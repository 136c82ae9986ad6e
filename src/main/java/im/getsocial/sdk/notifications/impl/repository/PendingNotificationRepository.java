package im.getsocial.sdk.notifications.impl.repository;

import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.core.storage.LocalStorage;
import im.getsocial.sdk.notifications.impl.entities.NotificationRecord;

/**
 * The one clicked push that waits to be processed, kept in storage. Reading it takes it out, so a
 * click is processed once.
 */
public final class PendingNotificationRepository {
    private static final String KEY = "pending_push_notification";

    @Inject
    LocalStorage localStorage;

    /**
     * Static so a caller can pass its own storage without injection. Returns null when nothing is
     * pending. The entry is removed before parsing, so it is gone even if fromJson throws.
     */
    public static NotificationRecord getPendingClicked(LocalStorage localStorage) {
        String json = localStorage.getString(KEY);
        if (json == null) {
            return null;
        }
        localStorage.remove(KEY);
        return NotificationRecord.fromJson(json);
    }

    public NotificationRecord getPendingNotification() {
        return getPendingClicked(localStorage);
    }

    /**
     * Overwrites any record still pending, so only the latest click is kept.
     */
    public void setPendingNotification(NotificationRecord record) {
        localStorage.putString(KEY, record.toJson());
    }
}
