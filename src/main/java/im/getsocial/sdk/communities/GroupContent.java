/*
 * Describes a group to create or update. The constructor is private, so instances come only from
 * the two create factories. The optional flags are boxed Booleans, so a null can stand for a value
 * that was left out rather than for false.
 */
package im.getsocial.sdk.communities;

import im.getsocial.sdk.media.MediaAttachment;

import java.util.HashMap;
import java.util.Map;

/**
 * What a group to create or update holds. Properties and permissions are never null; the other
 * fields are null when not given.
 */
public final class GroupContent {
    private final String id;
    private final String title;
    private final String description;
    private final MediaAttachment avatar;
    /**
     * Callers must check this for null before unboxing, or they get a NullPointerException.
     */
    private final Boolean discoverable;
    private final Boolean isPrivate;
    private final Map<String, String> properties;
    private final Map<CommunitiesAction, Role> permissions;

    private GroupContent(String id, String title, String description, MediaAttachment avatar, Boolean discoverable, Boolean isPrivate, Map<String, String> properties, Map<CommunitiesAction, Role> permissions) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.avatar = avatar;
        this.discoverable = discoverable;
        this.isPrivate = isPrivate;
        // Copying the maps means later changes to the caller's maps do not reach this object. A
        // null map becomes an empty one, which keeps properties and permissions non-null.
        this.properties = properties == null ? new HashMap<>() : new HashMap<>(properties);
        this.permissions = permissions == null ? new HashMap<>() : new HashMap<>(permissions);
    }

    public static GroupContent create(String id, String title) {
        // The short form leaves description, avatar and both flags null, and its maps come out
        // empty through the constructor's null handling.
        return new GroupContent(id, title, null, null, null, null, null, null);
    }

    public static GroupContent create(String id, String title, String description, MediaAttachment avatar, Boolean discoverable, Boolean isPrivate, Map<String, String> properties, Map<CommunitiesAction, Role> permissions) {
        return new GroupContent(id, title, description, avatar, discoverable, isPrivate, properties, permissions);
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

    public MediaAttachment getAvatar() {
        return avatar;
    }

    public Boolean isDiscoverable() {
        return discoverable;
    }

    public Boolean isPrivate() {
        return isPrivate;
    }

    /**
     * Returns the internal copy itself, so changes made through it change this object's
     * properties.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    public Map<CommunitiesAction, Role> getPermissions() {
        return permissions;
    }
}
