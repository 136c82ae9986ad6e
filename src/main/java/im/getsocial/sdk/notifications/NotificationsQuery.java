package im.getsocial.sdk.notifications;

import java.util.List;

/**
 * Which notifications to fetch: by type, by status and by action (a null list does not filter).
 */
public final class NotificationsQuery {
    private final List<String> types;
    private final List<String> statuses;
    private final List<String> actions;

    /**
     * The lists are stored as given, not copied, so later changes by the caller show through.
     */
    public NotificationsQuery(List<String> types, List<String> statuses, List<String> actions) {
        this.types = types;
        this.statuses = statuses;
        this.actions = actions;
    }

    public List<String> getTypes() {
        return types;
    }

    public List<String> getStatuses() {
        return statuses;
    }

    public List<String> getActions() {
        return actions;
    }
}
