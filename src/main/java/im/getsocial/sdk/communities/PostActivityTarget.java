package im.getsocial.sdk.communities;

import im.getsocial.sdk.communities.entity.CommunitiesEntityRef;

/**
 * Where an activity is posted: in a topic, in a group, or as a comment to another activity.
 */
public final class PostActivityTarget {
    /**
     * Package-private, so only code in this package reads the target. Each factory picks the kind
     * of entity; for example, comment uses an activity reference.
     */
    final CommunitiesEntityRef entity;

    private PostActivityTarget(CommunitiesEntityRef entity) {
        this.entity = entity;
    }

    public static PostActivityTarget topic(String topicId) {
        return new PostActivityTarget(CommunitiesEntityRef.topic(topicId));
    }

    public static PostActivityTarget group(String groupId) {
        return new PostActivityTarget(CommunitiesEntityRef.group(groupId));
    }

    public static PostActivityTarget comment(String activityId) {
        return new PostActivityTarget(CommunitiesEntityRef.activity(activityId));
    }
}
