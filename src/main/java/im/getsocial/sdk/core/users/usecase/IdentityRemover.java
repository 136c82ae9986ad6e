package im.getsocial.sdk.core.users.usecase;

import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.app.init.repository.UserRepository;
import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.core.usecase.UseCase;

/**
 * Removes the current user's identity of one provider; the server's answer becomes the current user.
 */
public final class IdentityRemover extends UseCase {
    @Inject
    UserRepository userRepository;

    public void remove(CurrentUser user, String providerId, CompletionCallback onSuccess, FailureCallback onFailure) {
        // The user returned by the server is stored through setUser, and the outcome is reported
        // to onSuccess or onFailure.
        executeRequest(() -> communicationLayer().removeIdentity(providerId).thenAccept(userRepository::setUser), onSuccess, onFailure);
    }
}
