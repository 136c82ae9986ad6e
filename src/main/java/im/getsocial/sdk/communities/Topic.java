/*
 * Immutable snapshot of a topic. It mirrors Group but has no member count and no membership. The
 * constructor sets every field once, and the getters return them unchanged. Settings are held by
 * reference, not copied.
 */
package im.getsocial.sdk.communities;

/**
 * A topic, as seen by the current user.
 */
public final class Topic {
    private final String id;
    private final String title;
    private final String description;
    private final String avatarUrl;
    /**
     * Raw longs stored in whatever unit the creator passes; nothing converts them here.
     */
    private final long createdAt;
    private final long updatedAt;
    private final int followersCount;
    /**
     * Reflects the moment the object was built. Being final, it does not change when the user
     * later follows or unfollows.
     */
    private final boolean followedByMe;
    private final CommunitiesSettings settings;

    public Topic(String id, String title, String description, String avatarUrl, long createdAt, long updatedAt, int followersCount, boolean followedByMe, CommunitiesSettings settings) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.avatarUrl = avatarUrl;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.followersCount = followersCount;
        this.followedByMe = followedByMe;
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

    public boolean isFollowedByMe() {
        return followedByMe;
    }

    public CommunitiesSettings getSettings() {
        return settings;
    }
}
