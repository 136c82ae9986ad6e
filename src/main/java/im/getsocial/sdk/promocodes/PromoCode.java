/*
 * An immutable snapshot of a promo code, filled from all nine values at once. Each getter returns
 * exactly what the constructor received, and the properties map and creator are kept as the same
 * references that were passed in.
 */
package im.getsocial.sdk.promocodes;

import im.getsocial.sdk.communities.User;

import java.util.Map;

/**
 * A promo code as the server keeps it. Dates are in seconds since the epoch, 0 when not set.
 */
public final class PromoCode {
    private final String code;
    private final Map<String, String> properties;
    private final int maxClaimCount;
    private final long startDate;
    private final User creator;
    private final long endDate;
    private final int claimCount;
    private final boolean enabled;
    private final boolean claimable;

    /**
     * The creator sits between the two long dates in the argument list. Swapping startDate and
     * endDate still compiles, so callers must match positions with care.
     */
    public PromoCode(String code, Map<String, String> properties, int maxClaimCount, long startDate, User creator, long endDate, int claimCount, boolean enabled, boolean claimable) {
        this.code = code;
        this.properties = properties;
        this.maxClaimCount = maxClaimCount;
        this.startDate = startDate;
        this.creator = creator;
        this.endDate = endDate;
        this.claimCount = claimCount;
        this.enabled = enabled;
        this.claimable = claimable;
    }

    public String getCode() {
        return code;
    }

    public int getClaimCount() {
        return claimCount;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public int getMaxClaimCount() {
        return maxClaimCount;
    }

    public long getStartDate() {
        return startDate;
    }

    public User getCreator() {
        return creator;
    }

    public long getEndDate() {
        return endDate;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isClaimable() {
        return claimable;
    }
}
