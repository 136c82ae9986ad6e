/*
 * Switches the signed-in user by authenticating with the given identity, but refuses before the
 * SDK is initialized.
 */
package im.getsocial.sdk.impl.user.usecase;

import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.ErrorCode;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.GetSocialError;
import im.getsocial.sdk.communities.Identity;
import im.getsocial.sdk.internal.VoidResult;
import im.getsocial.sdk.internal.core.usecase.UseCase;
import im.getsocial.sdk.internal.usecase.LoginUseCase;

/**
 * Signs in the user who owns the identity in place of the current one.
 */
public final class SwitchUserUseCase extends UseCase {
    public void switchUser(Identity identity, CompletionCallback onSuccess, FailureCallback onFailure) {
        if (!isInitialized()) {
            // The refusal goes through executeRequest just like the sign-in, so the error reaches
            // the callbacks by the same path.
            executeRequest(() -> VoidResult.failure(new GetSocialError(ErrorCode.SDK_NOT_INITIALIZED, "Can not switch user before SDK is initialized")), onSuccess, onFailure);
            return;
        }
        // The lambda builds LoginUseCase only when executeRequest runs it.
        executeRequest(() -> new LoginUseCase().authenticate(false, identity), onSuccess, onFailure);
    }
}
