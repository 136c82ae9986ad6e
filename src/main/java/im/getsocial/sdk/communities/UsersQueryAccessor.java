package im.getsocial.sdk.communities;

import java.util.Map;

/**
 * Gives the mappers the filter of a UsersQuery.
 */
public final class UsersQueryAccessor {
    /**
     * Holds only static helpers, so it cannot be instantiated.
     */
    private UsersQueryAccessor() {
    }

    /**
     * Always null: a UsersQuery holds only its search term, so no filter is sent.
     */
    public static Map<String, String> getFilter(UsersQuery query) {
        return null;
    }
}
