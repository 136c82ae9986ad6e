/*
 * Public profile of a user: id, display name, avatar, identities, public properties and a verified
 * flag. The fields are protected so that subclasses can fill them directly. Two states are derived
 * rather than stored: a user is anonymous when it has no identities, and it is the app itself when
 * its id equals APPLICATION_ID.
 */
package im.getsocial.sdk.communities;

import im.getsocial.sdk.json.serializer.Key;

import java.util.Collections;
import java.util.Map;

public class User {
    /**
     * The reserved user id that isApp compares against.
     */
    public static final String APPLICATION_ID = "app";

    public User(String userId, String displayName, String avatarUrl, Map<String, String> identities, Map<String, String> publicProperties, boolean verified) {
        id = userId;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        this.identities = identities;
        this.publicProperties = publicProperties;
        this.verified = verified;
    }

    @Key("userId")
    protected String id;

    @Key("identities")
    protected Map<String, String> identities;

    public Map<String, String> getIdentities() {
        return identities;
    }

    public String getId() {
        return id;
    }

    @Key("publicProperties")
    protected Map<String, String> publicProperties;

    @Key("displayName")
    protected String displayName;

    @Key("avatarUrl")
    protected String avatarUrl;

    public Map<String, String> getPublicProperties() {
        // Returns a read-only view, not a copy, so later changes to the stored map still show
        // through it. A null map makes Collections.unmodifiableMap throw NullPointerException.
        return Collections.unmodifiableMap(publicProperties);
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isAnonymous() {
        // Anonymous means an empty identity map, so {} gives true. A null map throws
        // NullPointerException instead of returning.
        return getIdentities().isEmpty();
    }

    /**
     * Package-private, unlike the protected fields above.
     */
    @Key("verified")
    boolean verified;

    public boolean isVerified() {
        return verified;
    }

    public boolean isApp() {
        // The constant is on the left, so a null id gives false instead of throwing.
        return APPLICATION_ID.equals(getId());
    }

    @Override
    public String toString() {
        // Labels the output "PublicUser" and puts each field on its own line with a leading comma.
        return "PublicUser{" +
            ", _userId='" + id + '\'' +
            '\n' +
            ", _displayName='" + displayName + '\'' +
            '\n' +
            ", _avatarUrl='" + avatarUrl + '\'' +
            '\n' +
            ", _identities=" + identities +
            '\n' +
            ", _publicProperties=" + publicProperties +
            '\n' +
            '}';
    }
}
