/*
 * Runs the add through execute and hands every outcome to the scheduler. On success, the returned
 * user becomes the stored current user before onSuccess is scheduled. On failure, only the
 * identity-already-exists error makes a second request, to fetch the user who owns the identity,
 * and that user goes to onConflict.
 */
package im.getsocial.sdk.core.users.usecase;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.ErrorCode;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.app.init.repository.UserRepository;
import im.getsocial.sdk.communities.ConflictUser;
import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.communities.Identity;
import im.getsocial.sdk.communities.PrivateUser;
import im.getsocial.sdk.internal.CallResult;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.core.usecase.UseCase;

/**
 * Adds an identity to the current user. When the identity already belongs to another user, that
 * user is handed to the conflict callback, so the app can choose to switch to it.
 */
public final class IdentityAdder extends UseCase {
    @Inject
    UserRepository userRepository;

    public void add(CurrentUser user, Identity identity, CompletionCallback onSuccess, Callback<ConflictUser> onConflict, FailureCallback onFailure) {
        execute(() -> {
            CallResult<PrivateUser> added = communicationLayer().addIdentity(identity);
            if (added.isSuccess()) {
                userRepository.setUser(added.getValue());
                scheduler.execute(onSuccess::onSuccess);
                return;
            }
            // Any other error reuses the failed result itself. Its isSuccess is false, so it falls
            // through to onFailure with the original error.
            CallResult<PrivateUser> owner = added.getError().getCode() == ErrorCode.IDENTITY_ALREADY_EXISTS
                    ? communicationLayer().getPrivateUserByIdentity(identity)
                    : added;
            if (owner.isSuccess()) {
                // Only the conflicting user is reported here; the stored current user stays as it
                // was.
                scheduler.execute(() -> onConflict.onSuccess(new ConflictUser(owner.getValue())));
            } else {
                // Reached both for errors other than identity-already-exists and when the owner
                // lookup itself fails.
                scheduler.execute(() -> onFailure.onFailure(owner.getError()));
            }
        });
    }
}
