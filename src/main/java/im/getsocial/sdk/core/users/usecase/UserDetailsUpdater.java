/*
 * Sends a UserDto of changes through the communication layer and stores the user that comes back
 * in UserRepository. executeRequest then routes the outcome to onSuccess or onFailure.
 */
package im.getsocial.sdk.core.users.usecase;

import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.app.init.repository.UserRepository;
import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.core.usecase.UseCase;
import im.getsocial.sdk.model.UserDto;

/**
 * Sends changes of the current user's details; the server's answer becomes the current user.
 */
public final class UserDetailsUpdater extends UseCase {
    @Inject
    UserRepository userRepository;

    public void update(CurrentUser user, UserDto update, CompletionCallback onSuccess, FailureCallback onFailure) {
        // The stored user is replaced only inside thenAccept, after the update request succeeds.
        executeRequest(() -> communicationLayer().updateUser(update).thenAccept(userRepository::setUser), onSuccess, onFailure);
    }
}
