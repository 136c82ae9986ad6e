/*
 * Immutable pair of a group id and the UserIdList of users to take out of that group. It is made
 * through create, and neither value is checked or copied.
 */
package im.getsocial.sdk.communities;

/**
 * The users to remove from a group.
 */
public final class RemoveGroupMembersQuery {
    private final String groupId;
    private final UserIdList users;

    private RemoveGroupMembersQuery(String groupId, UserIdList users) {
        this.groupId = groupId;
        this.users = users;
    }

    public static RemoveGroupMembersQuery create(String groupId, UserIdList users) {
        return new RemoveGroupMembersQuery(groupId, users);
    }

    public String getGroupId() {
        return groupId;
    }

    public UserIdList getUsers() {
        return users;
    }
}
