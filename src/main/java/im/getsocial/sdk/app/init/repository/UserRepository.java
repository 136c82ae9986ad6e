package im.getsocial.sdk.app.init.repository;

import im.getsocial.sdk.communities.PrivateUser;

/**
 * The signed-in user.
 */
public final class UserRepository {
    private volatile PrivateUser user;

    public PrivateUser getUser() {
        return user;
    }

    public void setUser(PrivateUser user) {
        this.user = user;
    }
}
