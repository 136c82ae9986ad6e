package im.getsocial.sdk.invites;

/**
 * Which referred or referrer users to fetch: those linked by the given referral event.
 */
public final class ReferralUsersQuery {
    private final String event;

    /**
     * The event is stored as given; null is not rejected.
     */
    public ReferralUsersQuery(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
