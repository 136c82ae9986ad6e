/*
 * Holds read-only values for an entity: its type, id and title, its avatar, its follower count,
 * whether the current user follows it, and which CommunitiesAction values that user may take.
 */
package im.getsocial.sdk.communities;

import java.util.Map;

/**
 * The entity an activity was posted in, as seen by the current user.
 */
public final class CommunitiesEntity {
    private final CommunitiesEntityType type;
    private final String id;
    private final boolean followedByMe;
    private final int followersCount;
    private final String title;
    private final String avatarUrl;
    /**
     * Stored as passed, without a copy, so it is the same map the constructor was given.
     */
    private final Map<CommunitiesAction, Boolean> actionFlags;

    public CommunitiesEntity(CommunitiesEntityType type, String id, boolean followedByMe, int followersCount, String title, String avatarUrl, Map<CommunitiesAction, Boolean> actionFlags) {
        this.type = type;
        this.id = id;
        this.followedByMe = followedByMe;
        this.followersCount = followersCount;
        this.title = title;
        this.avatarUrl = avatarUrl;
        this.actionFlags = actionFlags;
    }

    public CommunitiesEntityType getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public boolean isFollowedByMe() {
        return followedByMe;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Map<CommunitiesAction, Boolean> getActionFlags() {
        return actionFlags;
    }
}
