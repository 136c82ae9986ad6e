/*
 * Holds the ids of the groups to remove. The field is package-private for this package's code.
 */
package im.getsocial.sdk.communities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The groups to remove.
 */
public final class RemoveGroupsQuery {
    final List<String> groupIds;

    private RemoveGroupsQuery(List<String> groupIds) {
        this.groupIds = groupIds;
    }

    public static RemoveGroupsQuery groupIds(String... groupIds) {
        // Copies the varargs into a new ArrayList that is separate from the passed array.
        return new RemoveGroupsQuery(new ArrayList<>(Arrays.asList(groupIds)));
    }
}
