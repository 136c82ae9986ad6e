/*
 * Holds, in final fields set once by the constructor, the token, referrer ids, first-match flag
 * and link parameters of a matched invite link, and hands them out through getters.
 */
package im.getsocial.sdk.invites;

import java.util.Map;

/**
 * What the server knows about the invite link the app was opened or installed from.
 */
public final class ReferralData {
    private final String token;
    private final String referrerUserId;
    private final String referrerChannelId;
    private final boolean firstMatch;
    /**
     * Kept as the map passed in, not copied, so later changes to that map show through
     * getLinkParams.
     */
    private final Map<String, String> linkParams;

    public ReferralData(String token, String referrerUserId, String referrerChannelId, boolean firstMatch, Map<String, String> linkParams) {
        this.token = token;
        this.referrerUserId = referrerUserId;
        this.referrerChannelId = referrerChannelId;
        this.firstMatch = firstMatch;
        this.linkParams = linkParams;
    }

    public String getReferrerUserId() {
        return referrerUserId;
    }

    public String getToken() {
        return token;
    }

    public String getReferrerChannelId() {
        return referrerChannelId;
    }

    public boolean isFirstMatch() {
        return firstMatch;
    }

    public Map<String, String> getLinkParams() {
        return linkParams;
    }
}
