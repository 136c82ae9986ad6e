/*
 * Immutable query naming one user by UserId. It is made only through ofUser, and the id is stored
 * as given with no check.
 */
package im.getsocial.sdk.communities;

/**
 * Lists the friends of one user.
 */
public final class FriendsQuery {
    private final UserId userId;

    private FriendsQuery(UserId userId) {
        this.userId = userId;
    }

    public static FriendsQuery ofUser(UserId userId) {
        return new FriendsQuery(userId);
    }

    public UserId getUserId() {
        return userId;
    }
}
