package im.getsocial.sdk.communities;

/**
 * Why and until when a user is banned.
 */
public final class BanInfo {
    private final long expiryMs;
    private final String reason;

    /**
     * expiryMs is not checked. A time in the past is kept as given.
     */
    public BanInfo(long expiryMs, String reason) {
        this.expiryMs = expiryMs;
        this.reason = reason;
    }

    /**
     * End of the ban in milliseconds since the epoch.
     */
    public long getExpiryMs() {
        return expiryMs;
    }

    public String getReason() {
        return reason;
    }
}
