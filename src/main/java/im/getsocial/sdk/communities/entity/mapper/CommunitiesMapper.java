/*
 * Converts between the SDK's public communities objects and the server's request and response
 * messages, in both directions. Response mappers turn server messages into SDK objects: they
 * replace missing maps and settings with empty ones, and they decode numeric wire values through
 * findByValue lookups into SDK enums, falling back to a default or null when a value is unknown.
 * Request builders read query and content objects into request fields, handing entity references
 * and filters to EntityIdsBuilder and paging to MappingHelper. Activity mapping is the most
 * involved path: page and announcement responses carry a users map and an organics list, and each
 * activity is matched to its author and source entity before the shared toActivity builds the
 * result. Every method is static and no state is kept between calls.
 */
package im.getsocial.sdk.communities.entity.mapper;

import im.getsocial.sdk.actions.internal.mapping.ActionMapper;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.communities.ActivitiesQuery;
import im.getsocial.sdk.communities.ActivityButton;
import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.communities.AnnouncementsQuery;
import im.getsocial.sdk.communities.CommunitiesAction;
import im.getsocial.sdk.communities.CommunitiesEntity;
import im.getsocial.sdk.communities.CommunitiesEntityType;
import im.getsocial.sdk.communities.CommunitiesSettings;
import im.getsocial.sdk.communities.EntityIdsBuilder;
import im.getsocial.sdk.communities.FollowQuery;
import im.getsocial.sdk.communities.FollowersQuery;
import im.getsocial.sdk.communities.FriendsQuery;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.Group;
import im.getsocial.sdk.communities.GroupContent;
import im.getsocial.sdk.communities.GroupMember;
import im.getsocial.sdk.communities.GroupsQuery;
import im.getsocial.sdk.communities.MemberStatus;
import im.getsocial.sdk.communities.MembersQuery;
import im.getsocial.sdk.communities.Membership;
import im.getsocial.sdk.communities.Mention;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.communities.ReactionsQuery;
import im.getsocial.sdk.communities.RemoveGroupMembersQuery;
import im.getsocial.sdk.communities.Role;
import im.getsocial.sdk.communities.SuggestedFriend;
import im.getsocial.sdk.communities.TagsQuery;
import im.getsocial.sdk.communities.Topic;
import im.getsocial.sdk.communities.TopicsQuery;
import im.getsocial.sdk.communities.UpdateGroupMembersQuery;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.communities.UserId;
import im.getsocial.sdk.communities.UserReactions;
import im.getsocial.sdk.communities.entity.CommunitiesEntityRef;
import im.getsocial.sdk.mapping.UserMapper;
import im.getsocial.sdk.internal.api.util.Converters;
import im.getsocial.sdk.internal.mapping.MappingHelper;
import im.getsocial.sdk.internal.media.model.MediaDescriptor;
import im.getsocial.sdk.internal.media.model.MediaType;
import im.getsocial.sdk.internal.protocol.messages.ActionTypeValue;
import im.getsocial.sdk.internal.g.messages.ActivityMessage;
import im.getsocial.sdk.internal.protocol.messages.ActivityButtonData;
import im.getsocial.sdk.internal.thrift.messages.FindTagsResponse;
import im.getsocial.sdk.internal.protocol.messages.ActivityItem;
import im.getsocial.sdk.internal.protocol.messages.ActivityOrganicData;
import im.getsocial.sdk.internal.thrift.messages.CreateActivityResponse;
import im.getsocial.sdk.internal.protocol.messages.ActivityStats;
import im.getsocial.sdk.internal.thrift.messages.AreFriendsResponse;
import im.getsocial.sdk.internal.protocol.messages.CommunitiesSettingsData;
import im.getsocial.sdk.internal.thrift.messages.CreateActivityRequest;
import im.getsocial.sdk.internal.thrift.messages.CreateGroupRequest;
import im.getsocial.sdk.internal.protocol.messages.EntityRefData;
import im.getsocial.sdk.internal.protocol.messages.EntityTypeValue;
import im.getsocial.sdk.internal.thrift.messages.IsFollowingRequest;
import im.getsocial.sdk.internal.thrift.messages.UnfollowEntitiesRequest;
import im.getsocial.sdk.internal.thrift.messages.FollowEntitiesRequest;
import im.getsocial.sdk.internal.thrift.messages.GetFriendsRequest;
import im.getsocial.sdk.internal.thrift.messages.GetActivitiesRequest;
import im.getsocial.sdk.internal.thrift.messages.GetActivitiesResponse;
import im.getsocial.sdk.internal.thrift.messages.GetAnnouncementsResponse;
import im.getsocial.sdk.internal.thrift.messages.GetActivityByIdResponse;
import im.getsocial.sdk.internal.thrift.messages.GetAnnouncementsRequest;
import im.getsocial.sdk.internal.thrift.messages.GetEntityFollowersRequest;
import im.getsocial.sdk.internal.thrift.messages.GetFriendsResponse;
import im.getsocial.sdk.internal.thrift.messages.GetMembersRequest;
import im.getsocial.sdk.internal.thrift.messages.GetMembersResponse;
import im.getsocial.sdk.internal.thrift.messages.AreMembersResponse;
import im.getsocial.sdk.internal.thrift.messages.GetGroupsRequest;
import im.getsocial.sdk.internal.thrift.messages.GetGroupsResponse;
import im.getsocial.sdk.internal.thrift.messages.GetReactionsRequest;
import im.getsocial.sdk.internal.g.messages.GetReactionsResponse;
import im.getsocial.sdk.internal.thrift.messages.GetSuggestedFriendsResponse;
import im.getsocial.sdk.internal.thrift.messages.FindTagsRequest;
import im.getsocial.sdk.internal.thrift.messages.GetTopicsRequest;
import im.getsocial.sdk.internal.g.messages.GetTopicsResponse;
import im.getsocial.sdk.internal.thrift.messages.GetEntityFollowersResponse;
import im.getsocial.sdk.internal.protocol.messages.GroupFlagsData;
import im.getsocial.sdk.internal.g.messages.UpdateGroupMembersResponse;
import im.getsocial.sdk.internal.thrift.messages.IsFollowingResponse;
import im.getsocial.sdk.internal.protocol.messages.MemberRoleValue;
import im.getsocial.sdk.internal.protocol.messages.MemberStatusValue;
import im.getsocial.sdk.internal.protocol.messages.MembershipData;
import im.getsocial.sdk.internal.protocol.messages.MentionData;
import im.getsocial.sdk.internal.protocol.messages.MentionTypeValue;
import im.getsocial.sdk.internal.thrift.messages.RemoveGroupMembersRequest;
import im.getsocial.sdk.internal.protocol.messages.SuggestedFriendItem;
import im.getsocial.sdk.internal.g.messages.UpdateActivityRequest;
import im.getsocial.sdk.internal.g.messages.UpdateActivityResponse;
import im.getsocial.sdk.internal.g.messages.UpdateGroupMembersRequest;
import im.getsocial.sdk.internal.g.messages.UpdateGroupRequest;
import im.getsocial.sdk.internal.protocol.messages.UserData;
import im.getsocial.sdk.internal.protocol.messages.UserFlagsData;
import im.getsocial.sdk.internal.g.messages.Reaction;
import im.getsocial.sdk.internal.protocol.messages.MediaData;
import im.getsocial.sdk.invites.LocalizableText;
import im.getsocial.sdk.media.MediaAttachment;
import im.getsocial.sdk.media.MediaMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static methods; the private constructor below means the class is never instantiated.
 */
public final class CommunitiesMapper {

    private CommunitiesMapper() {
    }

    /**
     * Titles and descriptions go through LocalizableText to pick a localised string, unlike
     * toGroup, which takes the first map value. Settings go through toCommunitiesSettings, which
     * also accepts null.
     */
    public static Topic toTopic(im.getsocial.sdk.internal.g.messages.Topic topic) {
        // A null titles or descriptions map is swapped for an empty map, so LocalizableText always
        // receives a map.
        Map<String, String> titles = topic.titles == null ? new HashMap<>() : topic.titles;
        Map<String, String> descriptions = topic.descriptions == null ? new HashMap<>() : topic.descriptions;
        return new Topic(
                topic.id,
                new LocalizableText(titles).getLocalisedString(),
                new LocalizableText(descriptions).getLocalisedString(),
                topic.avatarUrl,
                MappingHelper.toLong(topic.createdAt),
                MappingHelper.toLong(topic.updatedAt),
                MappingHelper.toInt(topic.followersCount),
                MappingHelper.toBoolean(topic.isFollowedByMe),
                toCommunitiesSettings(topic.settings));
    }

    /**
     * Title and description are the first values of their language maps, whatever language comes
     * first. Membership can be null when toMembership cannot decode the role or status.
     */
    public static Group toGroup(im.getsocial.sdk.internal.g.messages.Group group) {
        return new Group(
                group.id,
                firstValue(group.titles),
                firstValue(group.descriptions),
                group.avatarUrl,
                MappingHelper.toLong(group.createdAt),
                MappingHelper.toLong(group.updatedAt),
                MappingHelper.toInt(group.followersCount),
                MappingHelper.toInt(group.membersCount),
                MappingHelper.toBoolean(group.isFollowedByMe),
                toMembership(group.membership),
                toCommunitiesSettings(group.settings)
        );
    }

    /**
     * Returns a Membership only when both the role and the status decode to known values;
     * otherwise it returns null. For example, a status value that MemberStatusValue does not
     * recognise yields null even when the role is a valid OWNER.
     */
    private static Membership toMembership(MembershipData membership) {
        if (membership == null) {
            return null;
        }

        Role role = null;
        if (membership.roleValue != null) {
            final MemberRoleValue roleValue = MemberRoleValue.findByValue(membership.roleValue);
            if (roleValue != null) {
                switch (roleValue) {
                    case MEMBER:
                        role = Role.MEMBER;
                        break;
                    case ADMIN:
                        role = Role.ADMIN;
                        break;
                    case OWNER:
                        role = Role.OWNER;
                        break;
                }
            }
        }
        // Without a decoded role no Membership is built, and toGroupMember then returns null for
        // the whole member.
        if (role == null) {
            return null;
        }

        MemberStatus memberStatus = null;
        if (membership.statusValue != null) {
            final MemberStatusValue statusValue = MemberStatusValue.findByValue(membership.statusValue);
            if (statusValue != null) {
                switch (statusValue) {
                    case APPROVAL_PENDING:
                        memberStatus = MemberStatus.APPROVAL_PENDING;
                        break;
                    case INVITATION_PENDING:
                        memberStatus = MemberStatus.INVITATION_PENDING;
                        break;
                    // The wire value APPROVED corresponds to MemberStatus.MEMBER;
                    // toMemberStatusValue maps it back the same way.
                    case APPROVED:
                        memberStatus = MemberStatus.MEMBER;
                        break;
                }
            }
        }
        // A missing or unknown status also voids the membership, even when the role decoded fine.
        if (memberStatus == null) {
            return null;
        }

        return new Membership(role, memberStatus, membership.muted, MappingHelper.toLong(membership.since));
    }

    /**
     * A missing settings object is replaced by a new, empty settings message, so the field reads
     * below run on a non-null object instead of failing.
     */
    private static CommunitiesSettings toCommunitiesSettings(CommunitiesSettingsData settings) {
        if (settings == null) {
            settings = new CommunitiesSettingsData();
        }
        return new CommunitiesSettings(
                toActionFlags(Converters.toMap(settings.actionFlags)),
                Converters.toMap(settings.feedOptions),
                MappingHelper.toBoolean(settings.enabledFlag),
                MappingHelper.toBoolean(settings.visibility),
                toRolesByAction(Converters.toMap(settings.roleActions))
        );
    }

    /**
     * Returns null for a null or empty map, otherwise the first value in the map's own iteration
     * order. When several languages are present, which one wins depends on that order, not on the
     * device language.
     */
    private static <T> T firstValue(final Map<String, T> map) {
        if (map == null) {
            return null;
        }
        return map.isEmpty() ? null : map.values().iterator().next();
    }

    /**
     * Each wire action key is expanded by toActions into zero, one or two SDK actions, and each of
     * them gets the role decoded from the entry's value. Example: a key decoding to
     * FEED_POST_INTERACT with role value R puts both COMMENT→R and REACT→R. Keys that decode to
     * nothing add no entries. The input map must be non-null because its entrySet is read
     * directly.
     */
    private static Map<CommunitiesAction, Role> toRolesByAction(final Map<Integer, Integer> roleActions) {
        final Map<CommunitiesAction, Role> result = new HashMap<>();
        for (Map.Entry<Integer, Integer> entry : roleActions.entrySet()) {
            final CommunitiesAction[] actions = toActions(ActionTypeValue.findByValue(entry.getKey()));
            for (CommunitiesAction action : actions) {
                result.put(action, Role.findByValue(entry.getValue()));
            }
        }
        return result;
    }

    /**
     * Same expansion as toRolesByAction, but the values are booleans. If two wire keys expand to
     * the same SDK action, the entry visited later overwrites the earlier one.
     */
    private static Map<CommunitiesAction, Boolean> toActionFlags(final Map<Integer, Boolean> actionFlags) {
        final Map<CommunitiesAction, Boolean> result = new HashMap<>();
        for (Map.Entry<Integer, Boolean> entry : actionFlags.entrySet()) {
            final CommunitiesAction[] actions = toActions(ActionTypeValue.findByValue(entry.getKey()));
            for (CommunitiesAction action : actions) {
                result.put(action, entry.getValue());
            }
        }
        return result;
    }

    /**
     * Only FEED_POST and FEED_POST_INTERACT are recognised. Null and every other action type give
     * an empty array, so callers simply skip that entry.
     */
    private static CommunitiesAction[] toActions(ActionTypeValue action) {
        if (action == null) {
            return new CommunitiesAction[0];
        }

        switch (action) {
            case FEED_POST:
                return new CommunitiesAction[]{CommunitiesAction.POST};
            case FEED_POST_INTERACT:
                // One wire permission covers two SDK actions: comments and reactions.
                return new CommunitiesAction[]{CommunitiesAction.COMMENT, CommunitiesAction.REACT};
        }
        return new CommunitiesAction[0];
    }

    /**
     * Returns null when the activity has no content, because the text, attachments and button all
     * come from the first content entry. The author combines the optional users-map entry with the
     * activity's own author field. The stats object must be present because its fields are read
     * without a check.
     */
    private static GetSocialActivity toActivity(ActivityMessage activity, UserData author, ActivityOrganicData organic) {
        final im.getsocial.sdk.internal.g.messages.ActivityContent content = firstValue(activity.contents);
        if (content == null) {
            return null;
        }

        final User activityAuthor = MappingHelper.toAuthor(author, activity.author);
        final ActivityStats stats = activity.stats;
        final List<MentionData> mentions = firstValue(activity.mentions);
        // Missing original id becomes an empty string, so the result never carries null here.
        final String originalId = activity.originalId == null ? "" : activity.originalId;

        // the entity the activity was posted in; a matched one from the response wins over the activity's own
        // (an activity with neither gets an empty one)
        final ActivityOrganicData source = organic != null ? organic : activity.source != null ? activity.source : new ActivityOrganicData();
        // Without an entity reference, an empty one is used; its null type then resolves to
        // UNKNOWN below.
        final EntityRefData entityRef = source.entity == null ? new EntityRefData() : source.entity;
        CommunitiesEntityType entityType;
        if (entityRef.typeValue == null) {
            entityType = CommunitiesEntityType.UNKNOWN;
        } else {
            entityType = CommunitiesEntityType.findByValue(entityRef.typeValue);
            // A type number that CommunitiesEntityType does not know also falls back to UNKNOWN
            // instead of leaving the type null.
            if (entityType == null) {
                entityType = CommunitiesEntityType.UNKNOWN;
            }
        }
        // The entity's follow state, follower count, title, avatar and action flags all come from
        // the chosen source. The title passes through toId, which returns it unchanged.
        final CommunitiesEntity entity = new CommunitiesEntity(
                entityType,
                entityRef.id,
                MappingHelper.toBoolean(source.isFollowedByMe),
                MappingHelper.toInt(source.followersCount),
                toId(source.title),
                source.avatarUrl,
                toActionFlags(Converters.toMap(source.actionFlags))
        );

        // Follower ids are copied into a HashSet, so an id listed twice appears once. A button is
        // built only when the content has one, with its action converted by ActionMapper.
        return new GetSocialActivity(
                activity.id,
                content.text,
                activityAuthor,
                MappingHelper.mapList(content.attachments, CommunitiesMapper::toMediaAttachment),
                activity.status,
                MappingHelper.toBoolean(activity.isAnnouncement),
                MappingHelper.toInt(stats.likes),
                Converters.toMap(stats.reactions),
                new HashSet<>(Converters.toList(stats.followers)),
                MappingHelper.toInt(stats.comments),
                Converters.toMap(activity.properties),
                MappingHelper.toLong(activity.createdAt),
                MappingHelper.mapList(mentions, CommunitiesMapper::toMention),
                content.button == null ? null : ActivityButton.create(content.button.title, ActionMapper.toAction(content.button.action)),
                entity,
                originalId
        );
    }

    /**
     * The mention type defaults to USER; only a typeValue that decodes to APP changes it. An
     * unknown or missing type therefore reads as a user mention.
     */
    static Mention toMention(MentionData mentionData) {
        final int userId = MappingHelper.toInt(mentionData.userId);
        final int position = MappingHelper.toInt(mentionData.position);
        final String text = mentionData.text;
        Mention.Type result = Mention.Type.USER;
        if (mentionData.typeValue != null) {
            final MentionTypeValue mentionTypeValue = MentionTypeValue.findByValue(mentionData.typeValue);
            if (mentionTypeValue != null) {
                switch (mentionTypeValue) {
                    case APP:
                        result = Mention.Type.APP;
                        break;
                }
            }
        }
        return new Mention(userId, position, text, result);
    }

    /**
     * A null media entry maps to null; otherwise MediaMapper builds the attachment from the image
     * and video fields.
     */
    static MediaAttachment toMediaAttachment(MediaData media) {
        if (media == null) {
            return null;
        }
        return MediaMapper.create(media.image, media.video);
    }

    /**
     * Changes and returns the flags map held by userFlags itself, not a copy. Each requested
     * action that is missing or null gets false, and entries for actions that were not requested
     * are kept. Example: flags {post:true} with actions {post, comment} gives {post:true,
     * comment:false}. The flags map must be non-null and writable.
     */
    public static Map<String, Boolean> withUserFlagDefaults(Set<String> actions, UserFlagsData userFlags) {
        Map<String, Boolean> result = userFlags.flags;
        for (String action : actions) {
            if (result.get(action) == null) {
                result.put(action, false);
            }
        }
        return result;
    }

    /**
     * Same defaulting as withUserFlagDefaults, applied in place to the group's flags map.
     */
    public static Map<String, Boolean> withGroupFlagDefaults(Set<String> actions, GroupFlagsData groupFlags) {
        Map<String, Boolean> result = groupFlags.flags;
        for (String action : actions) {
            if (result.get(action) == null) {
                result.put(action, false);
            }
        }
        return result;
    }

    /**
     * Topic pages are built from a next-cursor field, whereas the other page mappers here pass a
     * paging object.
     */
    public static PagingResult<Topic> toTopicsPage(GetTopicsResponse response) {
        return MappingHelper.toPagingResult(response.topics, response.nextCursor, CommunitiesMapper::toTopic);
    }

    /**
     * The tag ids are copied into a new list and mapped through toId, so each tag string is
     * returned as received.
     */
    public static List<String> toTags(FindTagsResponse dataList) {
        return MappingHelper.mapList(new ArrayList<>(Converters.toList(dataList.ids)), CommunitiesMapper::toId);
    }

    /**
     * Each reaction entry becomes a UserReactions through toUserReactions.
     */
    public static PagingResult<UserReactions> toReactionsPage(GetReactionsResponse response) {
        return MappingHelper.toPagingResult(response.reactions, response.nextCursor, CommunitiesMapper::toUserReactions);
    }

    /**
     * The user list is copied into a HashSet, so duplicate users collapse into one.
     */
    static UserReactions toUserReactions(Reaction reactionsData) {
        return new UserReactions(MappingHelper.toAuthor(null, reactionsData.reaction),
                new HashSet<>(Converters.toList(reactionsData.users)));
    }

    /**
     * Each follower is mapped by UserMapper.toUser.
     */
    public static PagingResult<User> toFollowersPage(GetEntityFollowersResponse response) {
        return MappingHelper.toPagingResult(response.users, response.paging, UserMapper::toUser);
    }

    /**
     * Each activity is mapped with the whole response as context, so its author and source entity
     * can be looked up in the response's shared users map and organics list.
     */
    public static PagingResult<GetSocialActivity> toActivitiesPage(final GetActivitiesResponse response) {
        return MappingHelper.toPagingResult(response.activities, response.paging, activity -> toActivityWithContext(response, activity));
    }

    /**
     * The author's user data is looked up by the id in author.userRef; with no userRef, null is
     * passed and toAuthor works from activity.author alone. activity.author itself must be
     * non-null.
     */
    private static GetSocialActivity toActivityWithContext(final GetActivitiesResponse response, final ActivityMessage activity) {
        return toActivity(activity,
                activity.author.userRef == null ? null : response.users.get(activity.author.userRef.id),
                toOrganic(activity.source, response.organics));
    }

    /**
     * Returns null when the member has no user data or its membership cannot be decoded by
     * toMembership. The user fields are copied directly into the GroupMember.
     */
    public static GroupMember toGroupMember(im.getsocial.sdk.internal.g.messages.GroupMember memberData) {
        UserData user = memberData.user;
        if (user == null) {
            return null;
        }
        Membership membership = toMembership(memberData.membership);
        if (membership == null) {
            return null;
        }
        return new GroupMember(
                user.id,
                user.name,
                user.avatar,
                Converters.toMap(user.properties),
                Converters.toList(user.roles),
                false,
                membership);
    }

    /**
     * Returns the first organic record whose entity equals the activity's source entity, or null
     * when the source has no entity or nothing matches. A match then takes precedence over
     * activity.source inside toActivity. The organics list must be non-null whenever the source
     * has an entity.
     */
    private static ActivityOrganicData toOrganic(ActivityOrganicData organicDataRef, List<ActivityOrganicData> organics) {
        if (organicDataRef == null || organicDataRef.entity == null) {
            return null;
        }
        for (final ActivityOrganicData organicData : organics) {
            if (organicData.entity != null && organicDataRef.entity.equals(organicData.entity)) {
                return organicData;
            }
        }
        return null;
    }

    /**
     * Announcements are not paged: every item in the response is mapped, with the response as
     * context.
     */
    public static List<GetSocialActivity> toAnnouncements(final GetAnnouncementsResponse response) {
        return MappingHelper.mapList(response.items, item -> toActivityWithMap(response, item));
    }

    /**
     * Mirrors toActivityWithContext, but reads the activity wrapped in an announcement item and
     * uses the announcements response's users and organics.
     */
    private static GetSocialActivity toActivityWithMap(final GetAnnouncementsResponse response, final ActivityItem item) {
        return toActivity(item.activity,
                item.activity.author.userRef == null ? null
                        : response.users.get(item.activity.author.userRef.id),
                toOrganic(item.activity.source, response.organics));
    }

    /**
     * Single-activity responses carry no users map or organics list, so the author and source come
     * only from the activity itself.
     */
    public static GetSocialActivity toActivity(GetActivityByIdResponse response) {
        return toActivity(response.activity, null, null);
    }

    /**
     * Same fallback as the by-id response: the author and source come only from the updated
     * activity.
     */
    public static GetSocialActivity toUpdatedActivity(UpdateActivityResponse response) {
        return toActivity(response.activity, null, null);
    }

    /**
     * Same fallback again for a newly created activity.
     */
    public static GetSocialActivity toCreatedActivity(CreateActivityResponse response) {
        return toActivity(response.activity, null, null);
    }

    /**
     * Each group is mapped by toGroup, including its membership and settings.
     */
    public static PagingResult<Group> toGroupsPage(GetGroupsResponse response) {
        return MappingHelper.toPagingResult(response.groups, response.paging, CommunitiesMapper::toGroup);
    }

    /**
     * Members whose user or membership cannot be mapped come back from toGroupMember as null.
     */
    public static List<GroupMember> toGroupMembers(UpdateGroupMembersResponse response) {
        return MappingHelper.mapList(response.members, CommunitiesMapper::toGroupMember);
    }

    /**
     * Paged members go through toGroupMember, just like updated members.
     */
    public static PagingResult<GroupMember> toMembersPage(GetMembersResponse response) {
        return MappingHelper.toPagingResult(response.members, response.paging, CommunitiesMapper::toGroupMember);
    }

    /**
     * Every returned key is kept. A membership that cannot be decoded is stored as null, so the
     * key is present but its value is null.
     */
    public static Map<String, Membership> toMemberships(AreMembersResponse response) {
        final Map<String, MembershipData> memberships = response.memberships;
        Map<String, Membership> result = new HashMap<>();
        for (Map.Entry<String, MembershipData> entry : memberships.entrySet()) {
            result.put(entry.getKey(), toMembership(entry.getValue()));
        }
        return result;
    }

    /**
     * Title and description are stored only under the given language key. A null title or
     * description leaves an empty map, not a null one. The avatar sends only its image URL.
     * Properties are copied, so later changes to the content do not reach the request, and
     * getProperties must be non-null.
     */
    public static CreateGroupRequest toCreateGroupRequest(final GroupContent groupContent, final String language) {
        final CreateGroupRequest createGroupRequest = new CreateGroupRequest();
        createGroupRequest.id = groupContent.getId();
        createGroupRequest.titles = new HashMap<>();
        if (groupContent.getTitle() != null) {
            createGroupRequest.titles.put(language, groupContent.getTitle());
        }
        createGroupRequest.descriptions = new HashMap<>();
        if (groupContent.getDescription() != null) {
            createGroupRequest.descriptions.put(language, groupContent.getDescription());
        }
        createGroupRequest.avatarUrl = groupContent.getAvatar() == null ? null : groupContent.getAvatar().getImageUrl();
        createGroupRequest.isDiscoverable = groupContent.isDiscoverable();
        createGroupRequest.isPrivate = groupContent.isPrivate();
        createGroupRequest.properties = new HashMap<>(groupContent.getProperties());
        createGroupRequest.permissions = toPermissionMap(groupContent.getPermissions());
        return createGroupRequest;
    }

    /**
     * Fills the same data as toCreateGroupRequest, but into the update message's field names, and
     * the group id comes from the argument, not from the content.
     */
    public static UpdateGroupRequest toUpdateGroupRequest(final String groupId, final GroupContent groupContent, final String language) {
        final UpdateGroupRequest updateGroupRequest = new UpdateGroupRequest();
        updateGroupRequest.id = groupId;

        updateGroupRequest.title = new HashMap<>();
        if (groupContent.getTitle() != null) {
            updateGroupRequest.title.put(language, groupContent.getTitle());
        }

        updateGroupRequest.groupDescription = new HashMap<>();
        if (groupContent.getDescription() != null) {
            updateGroupRequest.groupDescription.put(language, groupContent.getDescription());
        }

        updateGroupRequest.avatarUrl = groupContent.getAvatar() == null ? null : groupContent.getAvatar().getImageUrl();
        updateGroupRequest.isDiscoverable = groupContent.isDiscoverable();
        updateGroupRequest.isPrivate = groupContent.isPrivate();
        updateGroupRequest.properties = new HashMap<>(groupContent.getProperties());
        updateGroupRequest.permissions = toPermissionMap(groupContent.getPermissions());
        return updateGroupRequest;
    }

    /**
     * Keys are CommunitiesAction ordinals and values are Role.getValue(). COMMENT entries and null
     * roles are skipped. Example: {POST: ADMIN, COMMENT: MEMBER} gives {POST.ordinal():
     * ADMIN.getValue()}. Reordering the enum's constants would change the keys sent.
     */
    private static Map<Integer, Integer> toPermissionMap(Map<CommunitiesAction, Role> permissions) {
        Map<Integer, Integer> result = new HashMap<>();
        for (final CommunitiesAction communitiesAction : permissions.keySet()) {
            if (communitiesAction == CommunitiesAction.COMMENT) {
                continue;
            }
            final Role role = permissions.get(communitiesAction);
            if (role != null) {
                result.put(communitiesAction.ordinal(), role.getValue());
            }
        }
        return result;
    }

    /**
     * The content is sent as a single entry under the language key in the request's attachments
     * map. The target entity comes from EntityIdsBuilder.entityOfTarget and is converted with
     * toEntityRef.
     */
    public static CreateActivityRequest toCreateActivityRequest(final ActivityContent activityContent,
                                                                final PostActivityTarget target,
                                                                final String language) {
        final CreateActivityRequest activityRequest = new CreateActivityRequest();
        activityRequest.attachments = new HashMap<>();
        final im.getsocial.sdk.internal.g.messages.ActivityContent content = new im.getsocial.sdk.internal.g.messages.ActivityContent();
        content.button = toButton(activityContent.getButton());
        content.text = activityContent.getText();
        // Attachments that describe neither an image nor a video become null entries through
        // toMediaData.
        content.attachments = MappingHelper.mapList(activityContent.getAttachments(), CommunitiesMapper::toMediaData);
        activityRequest.attachments.put(language, content);
        activityRequest.entity = toEntityRef(EntityIdsBuilder.entityOfTarget(target));
        activityRequest.properties = new HashMap<>(activityContent.getProperties());
        return activityRequest;
    }

    /**
     * Builds the same single-language content as toCreateActivityRequest, keyed by the activity id
     * instead of a target entity.
     */
    public static UpdateActivityRequest toUpdateActivityRequest(final ActivityContent activityContent,
                                                                final String activityId,
                                                                final String language) {
        final UpdateActivityRequest activityRequest = new UpdateActivityRequest();
        activityRequest.content = new HashMap<>();
        final im.getsocial.sdk.internal.g.messages.ActivityContent content = new im.getsocial.sdk.internal.g.messages.ActivityContent();
        content.button = toButton(activityContent.getButton());
        content.text = activityContent.getText();
        content.attachments = MappingHelper.mapList(activityContent.getAttachments(), CommunitiesMapper::toMediaData);
        activityRequest.content.put(language, content);
        activityRequest.activityId = activityId;
        activityRequest.properties = new HashMap<>(activityContent.getProperties());
        return activityRequest;
    }

    /**
     * Null button maps to null, so the content is sent without one.
     */
    private static ActivityButtonData toButton(final ActivityButton button) {
        if (button == null) {
            return null;
        }
        ActivityButtonData buttonData = new ActivityButtonData();
        buttonData.title = button.getTitle();
        buttonData.action = ActionMapper.toActionData(button.getAction());
        return buttonData;
    }

    /**
     * Returns null when the attachment describes neither an image nor a video, so no empty media
     * object is sent.
     */
    private static MediaData toMediaData(MediaAttachment attachment) {
        MediaDescriptor mediaDescriptor = MediaMapper.describe(attachment);
        final MediaData result = new MediaData();
        result.image = mediaDescriptor.get(MediaType.IMAGE);
        result.video = mediaDescriptor.get(MediaType.VIDEO);
        return result.image == null && result.video == null ? null : result;
    }

    /**
     * The target id is set only when the query names one, and then as a one-element list. The
     * filter, source entity and pagination are always filled, with values from EntityIdsBuilder
     * and MappingHelper.
     */
    public static GetActivitiesRequest toActivitiesRequest(final PagingQuery<ActivitiesQuery> pagingQuery) {
        final ActivitiesQuery query = pagingQuery.getQuery();
        final GetActivitiesRequest request = new GetActivitiesRequest();
        request.filter = EntityIdsBuilder.toFilterData(EntityIdsBuilder.buildFilter(query));
        final String targetId = EntityIdsBuilder.getTargetId(query);
        if (targetId != null) {
            request.targetIds = Collections.singletonList(targetId);
        }
        request.source = toEntityRef(EntityIdsBuilder.entityOfActivities(query));
        request.pagination = MappingHelper.toPagination(pagingQuery);
        return request;
    }

    /**
     * The target is null when toEntityRef gets no entity or no type.
     */
    public static GetAnnouncementsRequest toAnnouncementsRequest(final AnnouncementsQuery query) {
        final GetAnnouncementsRequest request = new GetAnnouncementsRequest();
        request.target = toEntityRef(EntityIdsBuilder.entityOfAnnouncements(query));
        return request;
    }

    /**
     * The entity type is converted through toEntityType, so the type must be non-null. Ids go into
     * a HashSet, so duplicates are sent once.
     */
    public static FollowEntitiesRequest toFollowRequest(final FollowQuery query) {
        final FollowEntitiesRequest request = new FollowEntitiesRequest();
        final CommunitiesEntityRef entityRef = EntityIdsBuilder.entityOfFollow(query);
        request.entityType = toEntityType(entityRef.getType()).value;
        request.ids = new HashSet<>(entityRef.getIds());
        return request;
    }

    /**
     * Builds the same entity type and id set as toFollowRequest. Ids go into a set, so
     * duplicates are sent once.
     */
    public static UnfollowEntitiesRequest toUnfollowRequest(final FollowQuery query) {
        final UnfollowEntitiesRequest request = new UnfollowEntitiesRequest();
        final CommunitiesEntityRef entityRef = EntityIdsBuilder.entityOfFollow(query);
        request.entityType = toEntityType(entityRef.getType()).value;
        request.ids = new HashSet<>(entityRef.getIds());
        return request;
    }

    /**
     * Same entity fields as toFollowRequest, plus the user doing the following.
     */
    public static IsFollowingRequest toIsFollowingRequest(final FollowQuery query, final UserId userId) {
        final IsFollowingRequest request = new IsFollowingRequest();
        final CommunitiesEntityRef entityRef = EntityIdsBuilder.entityOfFollow(query);
        request.entityType = toEntityType(entityRef.getType()).value;
        request.ids = new HashSet<>(entityRef.getIds());
        request.user = EntityIdsBuilder.userIdData(userId);
        return request;
    }

    /**
     * No pagination here; toTopicsPagedRequest adds it to this base request.
     */
    public static GetTopicsRequest toTopicsRequest(final TopicsQuery query) {
        final GetTopicsRequest request = new GetTopicsRequest();
        request.searchTerm = query.getSearchTerm();
        request.filter = EntityIdsBuilder.topicsFilter(query);
        return request;
    }

    /**
     * Sets the search term, group filter and member filter; paging is added by
     * toGroupsPagedRequest.
     */
    public static GetGroupsRequest toGroupsRequest(final GroupsQuery query) {
        final GetGroupsRequest request = new GetGroupsRequest();
        request.searchTerm = query.getSearchTerm();
        request.filter = EntityIdsBuilder.groupsFilter(query);
        request.memberFilter = EntityIdsBuilder.groupsMemberFilter(query);
        return request;
    }

    /**
     * Reuses the unpaged request and only adds pagination.
     */
    public static GetTopicsRequest toTopicsPagedRequest(final PagingQuery<TopicsQuery> query) {
        final GetTopicsRequest request = CommunitiesMapper.toTopicsRequest(query.getQuery());
        request.pagination = MappingHelper.toPagination(query);
        return request;
    }

    /**
     * Reuses the unpaged group request and only adds pagination.
     */
    public static GetGroupsRequest toGroupsPagedRequest(final PagingQuery<GroupsQuery> query) {
        final GetGroupsRequest request = CommunitiesMapper.toGroupsRequest(query.getQuery());
        request.pagination = MappingHelper.toPagination(query);
        return request;
    }

    /**
     * Without pagination this serves as the count request; toFollowersRequest adds paging on top.
     */
    public static GetEntityFollowersRequest toFollowersCountRequest(final FollowersQuery query) {
        final GetEntityFollowersRequest request = new GetEntityFollowersRequest();
        request.target = toEntityRef(EntityIdsBuilder.entityOfFollowers(query));
        return request;
    }

    /**
     * Same target as the count request, plus pagination.
     */
    public static GetEntityFollowersRequest toFollowersRequest(final PagingQuery<FollowersQuery> query) {
        final GetEntityFollowersRequest request = toFollowersCountRequest(query.getQuery());
        request.pagination = MappingHelper.toPagination(query);
        return request;
    }

    /**
     * Pagination, target entity and reaction filter all come from the same paging query.
     */
    public static GetReactionsRequest toReactionsRequest(final PagingQuery<ReactionsQuery> pagingQuery) {
        final GetReactionsRequest request = new GetReactionsRequest();
        request.pagination = MappingHelper.toPagination(pagingQuery);
        request.target = toEntityRef(EntityIdsBuilder.entityOfReactions(pagingQuery.getQuery()));
        request.reaction = pagingQuery.getQuery().getReaction();
        return request;
    }

    /**
     * The target is set only when the query has one; otherwise only the search term is sent.
     */
    public static FindTagsRequest toFindTagsRequest(final TagsQuery query) {
        final FindTagsRequest request = new FindTagsRequest();
        request.searchTerm = query.getSearchTerm();
        if (query.getTarget() != null) {
            request.target = toEntityRef(EntityIdsBuilder.entityOfTarget(query.getTarget()));
        }
        return request;
    }

    /**
     * A missing user becomes an empty UserData, so the id, name and avatar come through as that
     * object's unset values instead of failing.
     */
    public static SuggestedFriend toSuggestedFriend(final SuggestedFriendItem suggestedFriendItem) {
        final UserData userData = suggestedFriendItem.user == null ? new UserData() : suggestedFriendItem.user;
        final Map<String, String> properties = Converters.toMap(userData.properties);
        return new SuggestedFriend(
                userData.id,
                userData.name,
                userData.avatar,
                properties,
                Converters.toList(userData.roles),
                MappingHelper.toInt(suggestedFriendItem.score));
    }

    /**
     * Builds on the count request and adds pagination.
     */
    public static GetFriendsRequest toFriendsPagedRequest(final PagingQuery<FriendsQuery> query) {
        final GetFriendsRequest request = toFriendsCountRequest(query.getQuery());
        request.pagination = MappingHelper.toPagination(query);
        return request;
    }

    /**
     * Only the user id is sent; paging is added by toFriendsPagedRequest.
     */
    public static GetFriendsRequest toFriendsCountRequest(final FriendsQuery query) {
        final GetFriendsRequest request = new GetFriendsRequest();
        request.user = EntityIdsBuilder.userIdData(query.getUserId());
        return request;
    }

    /**
     * Each suggestion is mapped by toSuggestedFriend, score included.
     */
    public static PagingResult<SuggestedFriend> toSuggestedFriendsPage(GetSuggestedFriendsResponse response) {
        return MappingHelper.toPagingResult(response.friends, response.paging, CommunitiesMapper::toSuggestedFriend);
    }

    /**
     * Friends are mapped by UserMapper.toUser, as followers are.
     */
    public static PagingResult<User> toFriendsPage(GetFriendsResponse response) {
        return MappingHelper.toPagingResult(response.users, response.paging, UserMapper::toUser);
    }

    /**
     * One entry per requested id: true when the server says so, false when it says otherwise or
     * leaves the id out.
     */
    public static Map<String, Boolean> toAreFriendsMap(final Set<String> userIds, final AreFriendsResponse response) {
        return toFlagsByRequestedId(userIds, response.result);
    }

    /**
     * Same shape as toAreFriendsMap, keyed by the requested entity ids.
     */
    public static Map<String, Boolean> toFollowingMap(final Set<String> entityIds, final IsFollowingResponse response) {
        return toFlagsByRequestedId(entityIds, response.result);
    }

    /**
     * The output has exactly the requested ids as keys. Example: ids {a, b} and result {a:true,
     * c:true} give {a:true, b:false}, and c is dropped. A null result gives false for every id.
     */
    private static Map<String, Boolean> toFlagsByRequestedId(final Set<String> ids, final Map<String, Boolean> result) {
        final Map<String, Boolean> flags = new HashMap<>();
        for (final String id : ids) {
            flags.put(id, result != null && MappingHelper.toBoolean(result.get(id)));
        }
        return flags;
    }

    /**
     * Returns null for a missing reference or a missing type, so request fields built from it stay
     * unset.
     */
    private static EntityRefData toEntityRef(final CommunitiesEntityRef entityRef) {
        if (entityRef == null || entityRef.getType() == null) {
            return null;
        }
        EntityRefData entityRefData = new EntityRefData();
        entityRefData.typeValue = toEntityType(entityRef.getType()).value;
        entityRefData.id = entityRef.getId();
        return entityRefData;
    }

    /**
     * Known types map one to one, and any other type maps to UNKNOWN. A null type throws
     * NullPointerException at the switch, which is why toEntityRef checks for null first.
     */
    private static EntityTypeValue toEntityType(final CommunitiesEntityType entityType) {
        switch (entityType) {
            case USER:
                return EntityTypeValue.USER;
            case TOPIC:
                return EntityTypeValue.TOPIC;
            case ACTIVITY:
                return EntityTypeValue.ACTIVITY;
            case APP:
                return EntityTypeValue.APP;
            case GROUP:
                return EntityTypeValue.GROUP;
            default:
                return EntityTypeValue.UNKNOWN;
        }
    }

    /**
     * The status and role are converted with the same helpers as the member queries, so a null
     * status or role leaves that field null.
     */
    public static UpdateGroupMembersRequest toUpdateMembersRequest(UpdateGroupMembersQuery updateGroupMembersQuery) {
        final UpdateGroupMembersRequest r = new UpdateGroupMembersRequest();
        r.groupId = updateGroupMembersQuery.getGroupId();
        r.userIds = EntityIdsBuilder.toUserIds(updateGroupMembersQuery.getUsers());
        r.status = toMemberStatusValue(updateGroupMembersQuery.getStatus());
        r.role = toMemberRoleValue(updateGroupMembersQuery.getRole());
        r.invitationToken = EntityIdsBuilder.invitationTokenOf(updateGroupMembersQuery);
        return r;
    }

    /**
     * Reuses the count request and adds pagination.
     */
    public static GetMembersRequest toMembersPagedRequest(PagingQuery<MembersQuery> query) {
        final GetMembersRequest r = toMembersCountRequest(query.getQuery());
        r.pagination = MappingHelper.toPagination(query);
        return r;
    }

    /**
     * A null status or role in the query leaves the matching request field null.
     */
    public static GetMembersRequest toMembersCountRequest(MembersQuery query) {
        final GetMembersRequest r = new GetMembersRequest();
        r.id = query.getGroupId();
        r.status = toMemberStatusValue(query.getStatus());
        r.role = toMemberRoleValue(query.getRole());
        return r;
    }

    /**
     * Null and any role outside the three handled cases return null.
     */
    private static Integer toMemberRoleValue(final Role role) {
        if (role == null) {
            return null;
        }
        switch (role) {
            case MEMBER:
                return MemberRoleValue.MEMBER.value;
            case ADMIN:
                return MemberRoleValue.ADMIN.value;
            case OWNER:
                return MemberRoleValue.OWNER.value;
        }
        return null;
    }

    /**
     * The inverse of the status decoding in toMembership: MEMBER is sent as APPROVED.
     */
    private static Integer toMemberStatusValue(final MemberStatus status) {
        if (status == null) {
            return null;
        }
        switch (status) {
            case MEMBER:
                return MemberStatusValue.APPROVED.value;
            case APPROVAL_PENDING:
                return MemberStatusValue.APPROVAL_PENDING.value;
            case INVITATION_PENDING:
                return MemberStatusValue.INVITATION_PENDING.value;
        }
        return null;
    }

    /**
     * User ids are converted by EntityIdsBuilder.toUserIds, as in toUpdateMembersRequest.
     */
    public static RemoveGroupMembersRequest toRemoveMembersRequest(RemoveGroupMembersQuery query) {
        final RemoveGroupMembersRequest r = new RemoveGroupMembersRequest();
        r.id = query.getGroupId();
        r.users = EntityIdsBuilder.toUserIds(query.getUsers());
        return r;
    }

    /**
     * Returns its argument unchanged; it serves as the mapping function for tags and entity
     * titles.
     */
    private static String toId(final String id) {
        return id;
    }
}
