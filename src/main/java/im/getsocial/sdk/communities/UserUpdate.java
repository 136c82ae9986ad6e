/*
 * Builder for user changes. Each method sets state on this instance and returns it for chaining.
 * UserUpdateSerializer reads the package-private fields directly into a UserDto.
 */
package im.getsocial.sdk.communities;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes to the current user's details; what is not set stays as it is.
 */
public final class UserUpdate {
    String displayName;
    String avatarUrl;
    /**
     * Setting the same key twice keeps only the last value.
     */
    final Map<String, String> publicProperties = new HashMap<>();
    final Map<String, String> privateProperties = new HashMap<>();

    public UserUpdate updateDisplayName(String displayName) {
        // Passing null here looks the same as never calling this, since both leave the field null.
        this.displayName = displayName;
        return this;
    }

    public UserUpdate updateAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public UserUpdate setPublicProperty(String key, String value) {
        publicProperties.put(key, value);
        return this;
    }

    public UserUpdate setPrivateProperty(String key, String value) {
        privateProperties.put(key, value);
        return this;
    }
}
