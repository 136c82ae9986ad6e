/*
 * Pairs a User with the names of the reactions that user left. Both are stored and returned as
 * passed, without copying.
 */
package im.getsocial.sdk.communities;

import java.util.Set;

/**
 * The reactions one user left on an activity.
 */
public final class UserReactions {
    private final User user;
    private final Set<String> reactions;

    public UserReactions(User user, Set<String> reactions) {
        this.user = user;
        this.reactions = reactions;
    }

    public User getUser() {
        return user;
    }

    public Set<String> getReactions() {
        return reactions;
    }
}
