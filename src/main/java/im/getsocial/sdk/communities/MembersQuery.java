/*
 * Builder-style query. ofGroup fixes the group id, and withStatus and withRole set optional
 * filters on the same instance and return it for chaining.
 */
package im.getsocial.sdk.communities;

/**
 * Lists the members of a group, optionally only those with a given status or role.
 */
public final class MembersQuery {
    private final String groupId;
    /**
     * A null filter means the field is not filtered. A later call replaces an earlier one, and
     * passing null clears it.
     */
    private MemberStatus status;
    private Role role;

    private MembersQuery(String groupId) {
        this.groupId = groupId;
    }

    public static MembersQuery ofGroup(String groupId) {
        return new MembersQuery(groupId);
    }

    public MembersQuery withStatus(MemberStatus status) {
        this.status = status;
        return this;
    }

    public MembersQuery withRole(Role role) {
        this.role = role;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public MemberStatus getStatus() {
        return status;
    }

    public Role getRole() {
        return role;
    }
}
