/*
 * Identifies the entity a query targets as a type plus a list of ids. Each factory fixes the type
 * for one kind of entity (topic, user, activity, app, group) and wraps its ids in a list. Single
 * ids become one-element lists, and user ids are converted through EntityIdsBuilder. getId reads
 * only the first id.
 */
package im.getsocial.sdk.communities.entity;

import im.getsocial.sdk.communities.CommunitiesEntityType;
import im.getsocial.sdk.communities.EntityIdsBuilder;
import im.getsocial.sdk.communities.UserId;
import im.getsocial.sdk.communities.UserIdList;
import im.getsocial.sdk.json.serializer.Key;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CommunitiesEntityRef {
    @Key("type")
    private CommunitiesEntityType type;
    @Key("ids")
    private List<String> ids;

    /**
     * Leaves both type and ids null, the same state empty() produces.
     */
    public CommunitiesEntityRef() {
    }

    public CommunitiesEntityRef(CommunitiesEntityType type, List<String> ids) {
        this.type = type;
        this.ids = ids;
    }

    public static CommunitiesEntityRef topic(String id) {
        // Arrays.asList(id) yields a one-element List<String>, so the call resolves to
        // topic(List). A call such as topic("a") lands here rather than in the varargs overload,
        // because Java prefers non-varargs matches.
        return topic(Arrays.asList(id));
    }

    public static CommunitiesEntityRef user(UserId userId) {
        return new CommunitiesEntityRef(CommunitiesEntityType.USER, EntityIdsBuilder.fromUserId(userId));
    }

    public static CommunitiesEntityRef topic(List<String> ids) {
        return new CommunitiesEntityRef(CommunitiesEntityType.TOPIC, ids);
    }

    /**
     * topic() with no arguments yields TOPIC with an empty id list. topic("a", "b") yields two
     * ids.
     */
    public static CommunitiesEntityRef topic(String... ids) {
        return topic(Arrays.asList(ids));
    }

    public static CommunitiesEntityRef user(UserIdList list) {
        return new CommunitiesEntityRef(CommunitiesEntityType.USER, EntityIdsBuilder.toUserIds(list));
    }

    public static CommunitiesEntityRef activity(String id) {
        // singletonList gives an immutable one-element list.
        return new CommunitiesEntityRef(CommunitiesEntityType.ACTIVITY, Collections.singletonList(id));
    }

    public static CommunitiesEntityRef app(String id) {
        return new CommunitiesEntityRef(CommunitiesEntityType.APP, Collections.singletonList(id));
    }

    // No type and no ids: matches every entity.
    public static CommunitiesEntityRef empty() {
        return new CommunitiesEntityRef(null, null);
    }

    public static CommunitiesEntityRef group(List<String> ids) {
        return new CommunitiesEntityRef(CommunitiesEntityType.GROUP, ids);
    }

    public static CommunitiesEntityRef group(String id) {
        return new CommunitiesEntityRef(CommunitiesEntityType.GROUP, Collections.singletonList(id));
    }

    // First id, or an empty string when there is none.
    public final String getId() {
        if (ids == null || ids.isEmpty()) {
            return "";
        }
        return ids.get(0);
    }

    public final CommunitiesEntityType getType() {
        return type;
    }

    public final List<String> getIds() {
        // Returns the stored list itself. For topic factories this is a fixed-size Arrays.asList
        // list, and for activity, app and single-group refs it is immutable.
        return ids;
    }
}
