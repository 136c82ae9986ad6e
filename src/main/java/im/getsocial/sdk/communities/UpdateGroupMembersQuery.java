package im.getsocial.sdk.communities;

/**
 * Adds users to a group or changes their role or status there. What is not set is not sent.
 */
public final class UpdateGroupMembersQuery {
    private final String groupId;
    private final UserIdList users;
    private MemberStatus status;
    private Role role;
    /**
     * Package-private with no getter, so only code in this package can read the token.
     */
    String invitationToken;

    private UpdateGroupMembersQuery(String groupId, UserIdList users) {
        this.groupId = groupId;
        this.users = users;
    }

    public static UpdateGroupMembersQuery create(String groupId, UserIdList users) {
        return new UpdateGroupMembersQuery(groupId, users);
    }

    /**
     * Each with-method changes this query and returns it, so calls chain; a later call overwrites
     * an earlier value.
     */
    public UpdateGroupMembersQuery withStatus(MemberStatus status) {
        this.status = status;
        return this;
    }

    public UpdateGroupMembersQuery withRole(Role role) {
        this.role = role;
        return this;
    }

    /**
     * The token of the invitation a user joins by.
     */
    public UpdateGroupMembersQuery withInvitationToken(String invitationToken) {
        this.invitationToken = invitationToken;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public UserIdList getUsers() {
        return users;
    }

    public MemberStatus getStatus() {
        return status;
    }

    public Role getRole() {
        return role;
    }
}
