/*
 * Stores a given id locally through the repository and sends it to the server as a push target.
 * The call also carries the device locale and an optional iOS sandbox flag.
 */
package im.getsocial.sdk.notifications.impl.usecases;

import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.internal.VoidResult;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.api.injection.InjectNamed;
import im.getsocial.sdk.internal.api.injection.InjectOptional;
import im.getsocial.sdk.internal.core.usecase.UseCase;
import im.getsocial.sdk.internal.device.info.DeviceInfoProvider;
import im.getsocial.sdk.notifications.impl.repository.NotificationsRepository;

public final class NotificationReadRequester extends UseCase {
    @Inject
    NotificationsRepository repository;

    /**
     * Optional injection, so this may be null when no binding named "ios_sandbox" exists. It is
     * passed through unchanged.
     */
    @Inject
    @InjectOptional
    @InjectNamed(name = "ios_sandbox")
    Boolean iosSandbox;

    @Inject
    DeviceInfoProvider deviceInfoProvider;

    private void saveLocally(String notificationId) {
        repository.saveNotificationId(notificationId);
    }

    public final void request(String notificationId, CompletionCallback success, FailureCallback failure) {
        // The local save is scheduled before the network call. The success and failure callbacks
        // report only the outcome of the server request.
        execute(() -> saveLocally(notificationId));

        executeRequest(() -> sendRequest(notificationId), success, failure);
    }

    private VoidResult sendRequest(String notificationId) {
        return communicationLayer().registerPushTarget(notificationId, deviceInfoProvider.getDeviceInfo().getLocale(), iosSandbox);
    }
}
