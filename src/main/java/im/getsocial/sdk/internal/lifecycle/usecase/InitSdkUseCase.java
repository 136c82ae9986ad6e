package im.getsocial.sdk.internal.lifecycle.usecase;

import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.Identity;
import im.getsocial.sdk.internal.VoidResult;
import im.getsocial.sdk.internal.api.ConfigReader;
import im.getsocial.sdk.internal.api.SdkStateProvider;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.core.session.SessionRepository;
import im.getsocial.sdk.internal.core.usecase.UseCase;
import im.getsocial.sdk.internal.usecase.LoginUseCase;

/**
 * Signs in for the app and marks the SDK initialized. Without an app id the app's manifest
 * meta-data "im.getsocial.sdk.AppId" gives it.
 */
public final class InitSdkUseCase extends UseCase {
    private static final String APP_ID_KEY = "im.getsocial.sdk.AppId";

    @Inject
    ConfigReader configReader;
    @Inject
    SessionRepository sessionRepository;
    @Inject
    SdkStateProvider sdkStateProvider;

    /**
     * appId may be null, in which case the manifest value is used. The work runs inside execute,
     * and each callback is handed to the scheduler rather than called directly.
     */
    public void execute(String appId, Identity identity, CompletionCallback onSuccess, FailureCallback onFailure) {
        execute(() -> {
            // An explicit appId always takes precedence over the manifest entry. The id is stored
            // before authenticate runs on the next line.
            sessionRepository.setAppId(appId == null ? configReader.getManifestString(APP_ID_KEY) : appId);
            VoidResult result = new LoginUseCase().authenticate(true, identity);
            if (result.isSuccess()) {
                // Set before the callbacks run, so work queued until init finds the SDK ready.
                sdkStateProvider.setInitialized(true);
                scheduler.execute(onSuccess::onSuccess);
            } else {
                // On failure the initialized flag is left unchanged and only onFailure runs, with
                // the login error.
                scheduler.execute(() -> onFailure.onFailure(result.getError()));
            }
        });
    }
}
