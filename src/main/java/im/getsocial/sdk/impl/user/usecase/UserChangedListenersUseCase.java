package im.getsocial.sdk.impl.user.usecase;

import im.getsocial.sdk.app.init.repository.UserRepository;
import im.getsocial.sdk.communities.OnCurrentUserChangedListener;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.core.usecase.UseCase;

/**
 * Adds and removes the app's listeners for a change of the current user; they live in the user
 * repository, so a fresh use case per call reaches the same ones.
 */
public final class UserChangedListenersUseCase extends UseCase {
    /**
     * Filled by the injector; until inject has run on this use case the field is null.
     */
    @Inject
    UserRepository userRepository;

    /**
     * Keep the returned id; removeListener takes it, not the listener.
     */
    public String addListener(OnCurrentUserChangedListener listener) {
        return userRepository.addUserChangedListener(listener);
    }

    public void removeListener(String listenerId) {
        userRepository.removeUserChangedListener(listenerId);
    }
}
