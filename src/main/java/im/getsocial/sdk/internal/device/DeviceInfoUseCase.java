package im.getsocial.sdk.internal.device;

import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.core.session.SessionRepository;
import im.getsocial.sdk.internal.core.storage.LocalStorage;
import im.getsocial.sdk.internal.core.usecase.UseCase;

/**
 * What the server said about this device at the last sign-in.
 */
public final class DeviceInfoUseCase extends UseCase {
    @Inject
    LocalStorage localStorage;
    @Inject
    SessionRepository sessionRepository;

    public boolean isTestDevice() {
        // Read from the session, not from local storage; false until something sets it.
        return sessionRepository.isTestDevice();
    }

    /**
     * Null before the first sign-in.
     */
    public String getIdentifier() {
        // The same key DeviceInfoProvider sends as the device identifier.
        return localStorage.getString("device_id");
    }
}
