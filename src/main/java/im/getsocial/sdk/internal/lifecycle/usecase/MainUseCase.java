/*
 * Drives SDK start-up by running the injected Initializer, whose callback runs a new
 * InitSdkUseCase with either an identity or an id. On success, a stored push notification is
 * handled first, and then the shared PendingActionQueue is flushed. Runnables passed to
 * runOnInitialize wait in that same queue until the flush. The identity overload also reports
 * success to the caller, after both steps have run.
 */
package im.getsocial.sdk.internal.lifecycle.usecase;

import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.Identity;
import im.getsocial.sdk.internal.api.SdkStateProvider;
import im.getsocial.sdk.internal.core.actions.PendingActionQueue;
import im.getsocial.sdk.internal.core.usecase.UseCase;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.core.init.Initializer;
import im.getsocial.sdk.internal.api.log.Log;
import im.getsocial.sdk.internal.api.log.LogFactory;
import im.getsocial.sdk.notifications.impl.entities.NotificationRecord;
import im.getsocial.sdk.notifications.impl.repository.PendingNotificationRepository;
import im.getsocial.sdk.notifications.impl.usecases.NotificationClickHandler;

public class MainUseCase extends UseCase {
    private static final Log logger = LogFactory.getLogger(MainUseCase.class);

    @Inject
    Initializer initializer;
    @Inject
    SdkStateProvider session;
    @Inject
    PendingNotificationRepository pendingNotifications;
    @Inject
    PendingActionQueue actionQueue;

    /**
     * Passes a null id with the identity; completionCallback fires only after the pending
     * notification is handled and the queue is flushed.
     */
    public final void init(final Identity identity, final CompletionCallback completionCallback, final FailureCallback failureCallback) {
        logger.debug("MainUseCase.init(" + identity + ")");
        // Failures go to the caller's failureCallback rather than to the callback the initializer
        // supplies.
        initializer.initialize(initFailureCallback -> new InitSdkUseCase().execute(null, identity, () -> {
            processPendingPushNotificationIfNeeded();
            actionQueue.flush();
            completionCallback.onSuccess();
        }, failureCallback));
    }

    /**
     * Passes the id with a null identity and gives the caller no completion or failure signal.
     */
    public final void init(final String id) {
        logger.debug("MainUseCase.init(" + id + ")");
        initializer.initialize(initFailureCallback -> new InitSdkUseCase().execute(id, null, () -> {
            processPendingPushNotificationIfNeeded();
            // With no caller callback in this overload, failures go to the callback the
            // initializer supplies.
            actionQueue.flush();
        }, initFailureCallback));
    }

    public final void runOnInitialize(Runnable runnable) {
        // The runnable joins the queue that a successful init flushes.
        actionQueue.enqueue(runnable);
    }

    @Override
    public final boolean isInitialized() {
        return session.isInitialized();
    }

    /**
     * Treats at most one stored notification per call as if it had been clicked.
     */
    private void processPendingPushNotificationIfNeeded() {
        logger.debug("MainUseCase.processPendingPushNotificationIfNeeded()");
        NotificationRecord pendingNotification = pendingNotifications.getPendingNotification();
        if (pendingNotification == null) {
            logger.debug("MainUseCase.processPendingPushNotificationIfNeeded -> No notification to process.");
            return;
        }
        logger.debug("MainUseCase.processPendingPushNotification(" + pendingNotification.describe() + ")");
        new NotificationClickHandler().handleClick(pendingNotification);
    }
}
