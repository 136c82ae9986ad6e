package im.getsocial.sdk.internal.analytics.model;

import java.util.Map;

/**
 * One analytics event: its name, its properties and when it happened on the device.
 */
public final class AnalyticsEvent {
    public String name;
    public Map<String, String> properties;
    /**
     * Seconds since the epoch, as AnalyticsTracker sets it.
     */
    public long deviceTime;
}
