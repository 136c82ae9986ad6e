package im.getsocial.sdk.promocodes;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A promo code to create. A null code lets the server choose one; null count and dates are left
 * to the server.
 */
public final class PromoCodeContent {
    private final String code;
    private final Map<String, String> properties;
    /**
     * Integer rather than int, so null can mean not set.
     */
    private final Integer maxClaimCount;
    private final Date startDate;
    private final Date endDate;

    public PromoCodeContent(String code, Map<String, String> properties, Integer maxClaimCount, Date startDate, Date endDate) {
        this.code = code;
        // A copy, so later changes to the caller's map do not reach this object. Null becomes an
        // empty map, which keeps getProperties non-null.
        this.properties = properties == null ? new HashMap<>() : new HashMap<>(properties);
        this.maxClaimCount = maxClaimCount;
        // Dates are kept as given, not copied, so changing the caller's Date later changes this
        // content.
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getCode() {
        return code;
    }

    /**
     * Never null.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    public Integer getMaxClaimCount() {
        return maxClaimCount;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
