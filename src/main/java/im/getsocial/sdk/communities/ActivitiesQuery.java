/*
 * Builds the filter used to fetch activities. Each static factory picks the target entity: a
 * topic, the comments of one activity, a user's feed, a group, the app timeline, or no entity at
 * all. byUser and withTag then narrow the query further. The three fields carry @Key names for the
 * JSON serializer, so the entity reference goes out under "ids".
 */
package im.getsocial.sdk.communities;

import im.getsocial.sdk.communities.entity.CommunitiesEntityRef;
import im.getsocial.sdk.json.serializer.Key;

public class ActivitiesQuery {
    @Key("ids")
    CommunitiesEntityRef entity;

    @Key("author")
    UserId author;

    @Key("tag")
    String tag;

    private ActivitiesQuery() {
    }

    private ActivitiesQuery(CommunitiesEntityRef entity) {
        this.entity = entity;
    }

    public static ActivitiesQuery activitiesInTopic(String topicId) {
        return new ActivitiesQuery(CommunitiesEntityRef.topic(topicId));
    }

    public static ActivitiesQuery commentsToActivity(String activityId) {
        return new ActivitiesQuery(CommunitiesEntityRef.activity(activityId));
    }

    public static ActivitiesQuery feedOf(UserId userId) {
        return new ActivitiesQuery(CommunitiesEntityRef.user(userId));
    }

    public static ActivitiesQuery activitiesInGroup(String groupId) {
        return new ActivitiesQuery(CommunitiesEntityRef.group(groupId));
    }

    /**
     * The empty reference has a null type and null ids, so no entity narrows the query.
     */
    public static ActivitiesQuery everywhere() {
        return new ActivitiesQuery(CommunitiesEntityRef.empty());
    }

    /**
     * The no-argument varargs call gives type TOPIC with an empty id list, which differs from
     * everywhere().
     */
    public static ActivitiesQuery inAllTopics() {
        return new ActivitiesQuery(CommunitiesEntityRef.topic());
    }

    /**
     * Changes this instance and returns it for chaining, so a query shared between calls sees the
     * new author as well.
     */
    public ActivitiesQuery byUser(UserId author) {
        this.author = author;
        return this;
    }

    public ActivitiesQuery withTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Targets the app entity with the single id "timeline".
     */
    public static ActivitiesQuery timeline() {
        return new ActivitiesQuery(CommunitiesEntityRef.app("timeline"));
    }
}
