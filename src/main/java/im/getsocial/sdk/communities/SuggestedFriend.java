package im.getsocial.sdk.communities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A user suggested as a friend; the score says how strong the suggestion is. Has no identities.
 */
public final class SuggestedFriend extends User {
    private final List<String> roles;
    private final int score;

    public SuggestedFriend(String id, String displayName, String avatarUrl, Map<String, String> publicProperties, List<String> roles, int score) {
        // Identities are always a new empty map and verified is always false; the score is stored
        // as given.
        super(id, displayName, avatarUrl, new HashMap<>(), publicProperties, false);
        this.roles = roles;
        this.score = score;
    }

    public List<String> getRoles() {
        return roles;
    }

    public int getScore() {
        return score;
    }
}
