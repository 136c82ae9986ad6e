package im.getsocial.sdk.communities;

import im.getsocial.sdk.communities.entity.CommunitiesEntityRef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the ids, entity references and filters out of the public queries for the mappers and
 * HadesClient, which cannot see the queries' package fields.
 */
public final class EntityIdsBuilder {
    private EntityIdsBuilder() {
    }

    public static List<String> fromUserId(final UserId userId) {
        // An immutable one-element list. A null UserId gives a list holding null.
        return Collections.singletonList(userIdData(userId));
    }

    /**
     * A copy of the ids as given; a provider, if any, is not part of the result.
     */
    public static List<String> toUserIds(final UserIdList userIds) {
        // userIds must not be null. The copy can be changed without touching the UserIdList.
        return new ArrayList<>(userIds.getUserIds());
    }

    /**
     * The user id as sent on the wire; null for a null UserId.
     */
    public static String userIdData(final UserId userId) {
        return userId == null ? null : userId.id;
    }

    public static Collection<String> toActivityIds(final RemoveActivitiesQuery query) {
        // A new list each call, so callers may change it without touching the query.
        return new ArrayList<>(query.activityIds);
    }

    public static List<String> toGroupIds(final RemoveGroupsQuery query) {
        return new ArrayList<>(query.groupIds);
    }

    /**
     * The tag condition of the query ("tag"); empty when the query has no tag.
     */
    public static Map<String, String> buildFilter(final ActivitiesQuery query) {
        // A new map each call, so callers may add conditions to it.
        final Map<String, String> filter = new HashMap<>();
        if (query.tag != null) {
            filter.put("tag", query.tag);
        }
        return filter;
    }

    /**
     * An empty filter is not sent: it becomes null.
     */
    public static Map<String, String> toFilterData(final Map<String, String> filter) {
        // The filter must not be null. E.g. an ActivitiesQuery without a tag sends null, not {}.
        return filter.isEmpty() ? null : filter;
    }

    /**
     * The author the activities are limited to, or null for any author.
     */
    public static String getTargetId(final ActivitiesQuery query) {
        return userIdData(query.author);
    }

    /**
     * Returns the query's own reference, not a copy. The same holds for the other entityOf
     * methods.
     */
    public static CommunitiesEntityRef entityOfActivities(final ActivitiesQuery query) {
        return query.entity;
    }

    public static CommunitiesEntityRef entityOfAnnouncements(final AnnouncementsQuery query) {
        return query.entity;
    }

    public static CommunitiesEntityRef entityOfFollow(final FollowQuery query) {
        return query.entity;
    }

    public static CommunitiesEntityRef entityOfFollowers(final FollowersQuery query) {
        return query.entity;
    }

    public static CommunitiesEntityRef entityOfReactions(final ReactionsQuery query) {
        return query.entity;
    }

    public static CommunitiesEntityRef entityOfTarget(final PostActivityTarget target) {
        return target.entity;
    }

    /**
     * Always null: a TopicsQuery holds only its search term, so no filter is sent.
     */
    public static Map<String, String> topicsFilter(final TopicsQuery query) {
        return null;
    }

    /**
     * Always null: a GroupsQuery holds only its search term, so no filter is sent.
     */
    public static Map<String, String> groupsFilter(final GroupsQuery query) {
        return null;
    }

    /**
     * Always null, as groupsFilter.
     */
    public static Map<String, String> groupsMemberFilter(final GroupsQuery query) {
        return null;
    }

    public static String invitationTokenOf(final UpdateGroupMembersQuery query) {
        return query.invitationToken;
    }
}
