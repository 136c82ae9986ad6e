/*
 * Each factory wraps one kind of entity, with its ids, into a CommunitiesEntityRef. The
 * constructor is private, so these factories are the only way to build the query;
 * EntityIdsBuilder.entityOfFollow reads the result.
 */
package im.getsocial.sdk.communities;

import im.getsocial.sdk.communities.entity.CommunitiesEntityRef;

import java.util.Arrays;

/**
 * The entities to follow, unfollow or check: topics, groups or users.
 */
public final class FollowQuery {
    /**
     * Package-private so that EntityIdsBuilder, in the same package, can read it.
     */
    final CommunitiesEntityRef entity;

    private FollowQuery(CommunitiesEntityRef entity) {
        this.entity = entity;
    }

    public static FollowQuery topics(String... topicIds) {
        // For example, topics("a", "b") refers to topic ids [a, b]; the list is a view over the
        // varargs array.
        return new FollowQuery(CommunitiesEntityRef.topic(Arrays.asList(topicIds)));
    }

    public static FollowQuery groups(String... groupIds) {
        return new FollowQuery(CommunitiesEntityRef.group(Arrays.asList(groupIds)));
    }

    public static FollowQuery users(UserIdList userIds) {
        return new FollowQuery(CommunitiesEntityRef.user(userIds));
    }
}
