/*
 * Reads the stored PrivateUser from UserRepository and wraps it in a new CurrentUser on each call,
 * so two calls return separate wrappers.
 */
package im.getsocial.sdk.impl.user.usecase;

import im.getsocial.sdk.app.init.repository.UserRepository;
import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.communities.PrivateUser;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.core.usecase.UseCase;

public final class GetCurrentUserUseCase extends UseCase {
    @Inject
    UserRepository userRepository;

    /**
     * Null until a user has signed in.
     */
    public CurrentUser getCurrentUser() {
        PrivateUser user = userRepository.getUser();
        // The null check keeps a CurrentUser from being built around a missing user.
        return user == null ? null : new CurrentUser(user);
    }
}
