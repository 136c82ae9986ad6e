/*
 * Builds the filter for fetching announcements, with the same entity-reference pattern as activity
 * queries but only a target and no author or tag filters.
 */
package im.getsocial.sdk.communities;

import im.getsocial.sdk.communities.entity.CommunitiesEntityRef;
import im.getsocial.sdk.json.serializer.Key;

public class AnnouncementsQuery {
    @Key("ids")
    CommunitiesEntityRef entity;

    private AnnouncementsQuery() {
    }

    /**
     * Package-private, unlike the no-argument constructor, so code in this package can pass any
     * entity reference.
     */
    AnnouncementsQuery(CommunitiesEntityRef entity) {
        this.entity = entity;
    }

    public static AnnouncementsQuery inTopic(String topicId) {
        return new AnnouncementsQuery(CommunitiesEntityRef.topic(topicId));
    }

    public static AnnouncementsQuery forFeedOf(UserId userId) {
        return new AnnouncementsQuery(CommunitiesEntityRef.user(userId));
    }

    public static AnnouncementsQuery timeline() {
        return new AnnouncementsQuery(CommunitiesEntityRef.app("timeline"));
    }
}
