/*
 * Both methods queue their work on the shared worker thread and report through the given callbacks
 * on the main thread. Each starts by removing the stored user id and password; the device id and
 * other stored keys stay.
 */
package im.getsocial.sdk.internal.core.usecase;

import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.ErrorCode;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.GetSocialError;
import im.getsocial.sdk.app.init.repository.UserRepository;
import im.getsocial.sdk.internal.VoidResult;
import im.getsocial.sdk.internal.api.SdkStateProvider;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.core.session.SessionRepository;
import im.getsocial.sdk.internal.core.storage.LocalStorage;
import im.getsocial.sdk.internal.usecase.LoginUseCase;

/**
 * Forgets the current user: resetUser signs a new anonymous user in, reset leaves the SDK
 * uninitialized until the next init.
 */
public final class ResetUseCase extends UseCase {
    @Inject
    LocalStorage localStorage;
    @Inject
    SdkStateProvider sdkStateProvider;
    @Inject
    SessionRepository sessionRepository;
    @Inject
    UserRepository userRepository;

    public void resetUser(CompletionCallback onSuccess, FailureCallback onFailure) {
        executeRequest(() -> {
            // The check runs on the worker, so it sees the state when the work starts, after any
            // earlier queued work.
            if (!isInitialized()) {
                return VoidResult.failure(new GetSocialError(ErrorCode.SDK_NOT_INITIALIZED, "Can not reset user before SDK is initialized"));
            }
            clearCredentials();
            // Removal comes first, so the login that follows runs with no stored user id or
            // password.
            return new LoginUseCase().authenticate(false, null);
        }, onSuccess, onFailure);
    }

    /**
     * There is no initialized check here: reset runs in any state and reports success once its
     * steps finish.
     */
    public void reset(CompletionCallback onSuccess, FailureCallback onFailure) {
        executeRequest(() -> {
            clearCredentials();
            sdkStateProvider.setInitialized(false);
            sessionRepository.setSessionId(null);
            userRepository.setUser(null);
            return VoidResult.success();
        }, onSuccess, onFailure);
    }

    private void clearCredentials() {
        localStorage.remove("user_id");
        localStorage.remove("user_password");
    }
}
