/*
 * Immutable snapshot of a group. Every field is set once by the constructor and read back through
 * getters, with no validation and no copying. Membership and settings are held by reference, so
 * anything mutable inside a passed settings object stays shared with whoever built this Group. For
 * the current user's standing, read isFollowedByMe and the status of getMembership.
 */
package im.getsocial.sdk.communities;

/**
 * A group, as seen by the current user. The membership is null when the user is not a member.
 */
public final class Group {
    private final String id;
    private final String title;
    private final String description;
    private final String avatarUrl;
    /**
     * Both timestamps are raw longs, stored in whatever unit the creator passes; nothing here
     * converts them.
     */
    private final long createdAt;
    private final long updatedAt;
    private final int followersCount;
    private final int membersCount;
    private final boolean followedByMe;
    /**
     * A non-null membership can still carry a pending status, APPROVAL_PENDING or
     * INVITATION_PENDING, so check its status before treating the user as a member.
     */
    private final Membership membership;
    private final CommunitiesSettings settings;

    public Group(String id, String title, String description, String avatarUrl, long createdAt, long updatedAt, int followersCount, int membersCount, boolean followedByMe, Membership membership, CommunitiesSettings settings) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.avatarUrl = avatarUrl;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.followersCount = followersCount;
        this.membersCount = membersCount;
        this.followedByMe = followedByMe;
        this.membership = membership;
        this.settings = settings;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public boolean isFollowedByMe() {
        return followedByMe;
    }

    public Membership getMembership() {
        return membership;
    }

    public CommunitiesSettings getSettings() {
        return settings;
    }
}
