package im.getsocial.sdk.invites;

import im.getsocial.sdk.communities.User;

import java.util.Map;

/**
 * A user linked to the current one by a referral, with the referral event that linked them.
 */
public final class ReferralUser extends User {
    private final String event;
    private final long eventDate;
    private final Map<String, String> eventData;

    public ReferralUser(User user, String event, long eventDate, Map<String, String> eventData) {
        // Takes id, name, avatar, identities, public properties and verified flag from user, which
        // must not be null.
        super(user.getId(), user.getDisplayName(), user.getAvatarUrl(), user.getIdentities(), user.getPublicProperties(), user.isVerified());
        this.event = event;
        this.eventDate = eventDate;
        this.eventData = eventData;
    }

    public String getEvent() {
        return event;
    }

    public long getEventDate() {
        return eventDate;
    }

    public Map<String, String> getEventData() {
        return eventData;
    }
}
