/*
 * Names exactly one entity; EntityIdsBuilder.entityOfFollowers reads it.
 */
package im.getsocial.sdk.communities;

import im.getsocial.sdk.communities.entity.CommunitiesEntityRef;

/**
 * The entity whose followers are listed: a topic, a group or a user.
 */
public final class FollowersQuery {
    final CommunitiesEntityRef entity;

    private FollowersQuery(CommunitiesEntityRef entity) {
        this.entity = entity;
    }

    public static FollowersQuery ofTopic(String topicId) {
        return new FollowersQuery(CommunitiesEntityRef.topic(topicId));
    }

    public static FollowersQuery ofGroup(String groupId) {
        return new FollowersQuery(CommunitiesEntityRef.group(groupId));
    }

    public static FollowersQuery ofUser(UserId userId) {
        // The user id becomes a one-element list; a null UserId gives [null] rather than an empty
        // list.
        return new FollowersQuery(new CommunitiesEntityRef(CommunitiesEntityType.USER, EntityIdsBuilder.fromUserId(userId)));
    }
}
