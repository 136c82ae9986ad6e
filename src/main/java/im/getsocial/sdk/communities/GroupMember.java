package im.getsocial.sdk.communities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A user in a group, with the roles and membership the group gives them. Has no identities.
 */
public final class GroupMember extends User {
    private final List<String> roles;
    private final Membership membership;

    public GroupMember(String id, String displayName, String avatarUrl, Map<String, String> publicProperties, List<String> roles, boolean verified, Membership membership) {
        // Identities are always a new empty map. The verified flag and the membership come from
        // the caller, and the roles list is kept as the given list.
        super(id, displayName, avatarUrl, new HashMap<>(), publicProperties, verified);
        this.roles = roles;
        this.membership = membership;
    }

    public List<String> getRoles() {
        return roles;
    }

    public Membership getMembership() {
        return membership;
    }
}
