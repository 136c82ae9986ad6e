package im.getsocial.sdk.internal.lifecycle.usecase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.Identity;
import im.getsocial.sdk.internal.VoidResult;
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
    static final String APP_ID_KEY = "im.getsocial.sdk.AppId";

    @Inject
    Context context;
    @Inject
    SessionRepository sessionRepository;
    @Inject
    SdkStateProvider sdkStateProvider;

    public void execute(String appId, Identity identity, CompletionCallback onSuccess, FailureCallback onFailure) {
        execute(() -> {
            sessionRepository.setAppId(appId == null ? manifestAppId() : appId);
            VoidResult result = new LoginUseCase().authenticate(true, identity);
            if (result.isSuccess()) {
                // Set before the callbacks run, so work queued until init finds the SDK ready.
                sdkStateProvider.setInitialized(true);
                scheduler.execute(onSuccess::onSuccess);
            } else {
                scheduler.execute(() -> onFailure.onFailure(result.getError()));
            }
        });
    }

    private String manifestAppId() {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(APP_ID_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
