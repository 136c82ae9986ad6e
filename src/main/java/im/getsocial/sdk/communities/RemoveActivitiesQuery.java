/*
 * Holds the ids of the activities to remove. The field is package-private and is read directly by
 * code in this package.
 */
package im.getsocial.sdk.communities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activities to remove.
 */
public final class RemoveActivitiesQuery {
    final List<String> activityIds;

    private RemoveActivitiesQuery(List<String> activityIds) {
        this.activityIds = activityIds;
    }

    public static RemoveActivitiesQuery activityIds(String... activityIds) {
        // Copies the varargs into a new ArrayList, so changing a passed array later does not alter
        // the query.
        return new RemoveActivitiesQuery(new ArrayList<>(Arrays.asList(activityIds)));
    }
}
