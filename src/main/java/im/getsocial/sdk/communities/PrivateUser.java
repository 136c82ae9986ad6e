package im.getsocial.sdk.communities;

import java.util.Collections;
import java.util.Map;

/**
 * The signed-in user: the public fields plus private properties and ban info. The friends-list
 * hash and password are set through UserAccessor and read through PrivateUserAccessor.
 */
public class PrivateUser extends User {
    private final Map<String, String> privateProperties;
    private final BanInfo banInfo;
    String friendsListHash;
    String password;

    public PrivateUser(String id, String displayName, String avatarUrl, Map<String, String> identities, Map<String, String> publicProperties, Map<String, String> privateProperties, BanInfo banInfo) {
        // Verified always starts false here; UserAccessor.setVerified sets it later.
        super(id, displayName, avatarUrl, identities, publicProperties, false);
        this.privateProperties = privateProperties;
        this.banInfo = banInfo;
    }

    /**
     * Copies every field, including the friends-list hash and the password. The private properties
     * map is shared with the source, not copied.
     */
    public PrivateUser(PrivateUser user) {
        super(user.id, user.displayName, user.avatarUrl, user.identities, user.publicProperties, user.isVerified());
        this.privateProperties = user.privateProperties;
        this.banInfo = user.banInfo;
        this.friendsListHash = user.friendsListHash;
        this.password = user.password;
    }

    public Map<String, String> getPrivateProperties() {
        // This is a read-only view: callers cannot change it, but changes to the backing map still
        // show through.
        return Collections.unmodifiableMap(privateProperties);
    }

    /**
     * Null when the user is not banned.
     */
    public BanInfo getBanInfo() {
        return banInfo;
    }
}
