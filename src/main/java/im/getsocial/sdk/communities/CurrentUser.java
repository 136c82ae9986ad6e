/*
 * Represents the signed-in user as a PrivateUser and passes each account change to a new use-case
 * object, handing it this user plus the callbacks. Results come back only through those callbacks,
 * since every method returns void.
 */
package im.getsocial.sdk.communities;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.core.users.usecase.IdentityAdder;
import im.getsocial.sdk.core.users.usecase.IdentityRemover;
import im.getsocial.sdk.core.users.usecase.UserDetailsUpdater;

public class CurrentUser extends PrivateUser {

    public CurrentUser(PrivateUser user) {
        super(user);
    }

    public void updateDetails(UserUpdate update, CompletionCallback onSuccess, FailureCallback onFailure) {
        // The update is serialized by UserUpdateSerializer before it is handed to the updater.
        new UserDetailsUpdater().update(this, UserUpdateSerializer.serialize(update), onSuccess, onFailure);
    }

    /**
     * A conflict goes to its own ConflictUser callback, not to onFailure.
     */
    public void addIdentity(Identity identity, CompletionCallback onSuccess, Callback<ConflictUser> onConflict, FailureCallback onFailure) {
        new IdentityAdder().add(this, identity, onSuccess, onConflict, onFailure);
    }

    public void removeIdentity(String userId, CompletionCallback onSuccess, FailureCallback onFailure) {
        new IdentityRemover().remove(this, userId, onSuccess, onFailure);
    }
}
