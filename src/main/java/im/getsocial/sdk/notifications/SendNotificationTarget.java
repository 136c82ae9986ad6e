package im.getsocial.sdk.notifications;

import im.getsocial.sdk.communities.UserIdList;

import java.util.List;

/**
 * Who a notification goes to: placeholder recipients (such as a user's friends) and users by id.
 */
public final class SendNotificationTarget {
    private final List<String> placeholders;
    private final UserIdList userIds;

    /**
     * Both are stored as given and either may be null; nothing here requires a recipient.
     */
    public SendNotificationTarget(List<String> placeholders, UserIdList userIds) {
        this.placeholders = placeholders;
        this.userIds = userIds;
    }

    public List<String> getPlaceholders() {
        return placeholders;
    }

    public UserIdList getUserIds() {
        return userIds;
    }
}
