package im.getsocial.sdk.communities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Names several users: by user id, or by their user ids at an identity provider when a provider
 * is given.
 */
public final class UserIdList {
    private final String provider;
    private final List<String> userIds;

    private UserIdList(String provider, List<String> userIds) {
        this.provider = provider;
        this.userIds = userIds;
    }

    /**
     * The varargs are copied into a new ArrayList, so later changes to the caller's array do not
     * reach this list. Passing no ids gives an empty list.
     */
    public static UserIdList create(String... userIds) {
        return new UserIdList(null, new ArrayList<>(Arrays.asList(userIds)));
    }

    public static UserIdList createWithProvider(String provider, String... userIds) {
        return new UserIdList(provider, new ArrayList<>(Arrays.asList(userIds)));
    }

    /**
     * Null when the ids are user ids.
     */
    public String getProvider() {
        return provider;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<String> getUserIds() {
        return userIds;
    }
}
