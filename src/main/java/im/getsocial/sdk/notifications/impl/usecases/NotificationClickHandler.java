/*
 * Handles a click on a notification after checking that it belongs to the stored user. When the
 * SDK is initialized, it first asks the server to mark the notification as read, then dispatches
 * once that call finishes, whether it succeeded or failed. Before initialization it dispatches at
 * once, at most once per record, and queues the record in the repository. Dispatch skips records
 * that were already sent or have expired. A config flag chooses between a developer listener and
 * the built-in ActionProcessor, and it runs on the callback executor.
 */
package im.getsocial.sdk.notifications.impl.usecases;

import im.getsocial.sdk.GetSocialError;
import im.getsocial.sdk.actions.impl.processing.ActionProcessor;
import im.getsocial.sdk.internal.VoidResult;
import im.getsocial.sdk.internal.api.SdkStateProvider;
import im.getsocial.sdk.internal.api.ConfigReader;
import im.getsocial.sdk.internal.api.ConfigKeys;
import im.getsocial.sdk.internal.api.CallbackExecutor;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.api.injection.Injector;
import im.getsocial.sdk.internal.api.log.Log;
import im.getsocial.sdk.internal.api.log.LogFactory;
import im.getsocial.sdk.internal.core.storage.LocalStorage;
import im.getsocial.sdk.internal.core.usecase.UseCase;
import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.notifications.NotificationContext;
import im.getsocial.sdk.notifications.OnNotificationClickedListener;
import im.getsocial.sdk.notifications.impl.entities.NotificationRecord;
import im.getsocial.sdk.notifications.impl.repository.NotificationsRepository;

import java.util.Collections;

public final class NotificationClickHandler extends UseCase {
    private static final Log logger = LogFactory.getLogger(NotificationClickHandler.class);

    @Inject
    LocalStorage localStorage;
    @Inject
    SdkStateProvider initializationState;
    @Inject
    ConfigReader configReader;
    @Inject
    CallbackExecutor callbackExecutor;
    @Inject
    NotificationsRepository repository;

    public NotificationClickHandler() {
        Injector.inject(this);
    }

    public void setClickListener(OnNotificationClickedListener listener) {
        repository.setClickListener(listener);
    }

    private void notifyListeners(NotificationRecord record) {
        if (record.isAlreadySent() || record.isExpired()) {
            logger.info("Won't notify listeners, notification state: alreadySent = " + record.isAlreadySent() + ", expired = " + record.isExpired());
            return;
        }

        // The flag is read on the calling thread before the work is handed to the callback
        // executor. It defaults to false, which routes clicks to the built-in action processing.
        final boolean listenerSet = configReader.getBoolean(ConfigKeys.Notifications.CUSTOM_LISTENER, false);

        callbackExecutor.execute(() -> invokeClickListener(record, listenerSet));
    }

    private void invokeClickListener(NotificationRecord record, boolean listenerSet) {
        Notification notification = record.getNotification();

        logger.debug("Invoke click listener with notification %s", notification);

        if (listenerSet) {
            logger.info(ConfigKeys.Notifications.CUSTOM_LISTENER + " is set, invoke developer listener");
            OnNotificationClickedListener listener = repository.getClickListener();

            // The flag is on but no listener is registered yet, so the notification is parked as
            // pending in the repository instead of being dropped.
            if (listener == null) {
                repository.setPendingNotification(notification);
                logger.info("Developer hasn't set any OnNotificationClickListener yet, save notification and process later");
            } else {
                listener.onNotificationClicked(notification, new NotificationContext(null));
            }
        } else {
            logger.info("Clicked notification not handled by developer, process by GetSocial");
            new ActionProcessor().process(notification.getAction());
        }
    }


    private VoidResult markAsRead(NotificationRecord record) {
        // Sends a single-element id list with status "read" for this notification only.
        return communicationLayer().setNotificationsStatus(Collections.singletonList(record.getNotification().getId()), "read");
    }

    private void onMarkedAsRead(NotificationRecord record) {
        notifyListeners(record);
    }

    private void onMarkAsReadFailed(NotificationRecord record, GetSocialError error) {
        logger.warn("Failed to mark notification as read: " + error.getMessage());
        notifyListeners(record);
    }

    public final void handleClick(final NotificationRecord record) {
        // The record is checked against the user id kept in local storage under "user_id". A
        // mismatch stops all processing, so nothing is marked read or dispatched.
        if (!record.isForUser(localStorage.getString("user_id"))) {
            logger.warn("Notification received for another user, won't process.");
            return;
        }

        if (initializationState.isInitialized()) {
            // Listeners are notified once the read status request completes, successfully or not
            executeRequest(() -> {
                return markAsRead(record);
            }, () -> {
                onMarkedAsRead(record);
            }, e -> {
                onMarkAsReadFailed(record, e);
            });
        } else {
            // The notified mark keeps a record from dispatching twice if it is handled again
            // before initialization. It is still added to the pending records each time.
            if (!record.isListenerNotified()) {
                notifyListeners(record);
                record.markListenerNotified();
            }

            repository.addPendingRecord(record);
        }
    }
}
