package im.getsocial.sdk.internal.mapping;

import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.internal.api.util.Converters;
import im.getsocial.sdk.internal.network.messages.UserReference;
import im.getsocial.sdk.internal.protocol.messages.UserData;

import java.util.HashMap;

/**
 * MappingUtils plus the author mapping of the communities mapper.
 */
public final class MappingHelper extends MappingUtils {
    private MappingHelper() {
    }

    /**
     * An app reference gives the "app" user. Otherwise the user data is used when there is any,
     * with the verified flag of the reference; without it the reference's own user is used
     * (see MappingUtils.toUser). Null when there is neither.
     */
    public static User toAuthor(UserData user, UserReference reference) {
        // An app reference wins even when user data is present. With no user data and no
        // reference, the result is null.
        if (user == null || (reference != null && toBoolean(reference.isApp))) {
            return reference == null ? null : toUser(null, reference);
        }
        // The first map always starts empty. Verified is false whenever there is no reference.
        return new User(user.id, user.name, user.avatar, new HashMap<>(), Converters.toMap(user.properties),
                reference != null && toBoolean(reference.isVerified));
    }
}
