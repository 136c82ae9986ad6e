/*
 * Copies an analytics event field by field into a new wire message.
 */
package im.getsocial.sdk.internal.analytics.mapping;

import im.getsocial.sdk.internal.analytics.model.AnalyticsEvent;
import im.getsocial.sdk.internal.thrift.messages.AnalyticsEventMessage;

/**
 * Static conversion of analytics events to their wire message.
 */
public final class AnalyticsEventMapper {
    private AnalyticsEventMapper() {
    }

    public static AnalyticsEventMessage toThriftEvent(AnalyticsEvent event) {
        final AnalyticsEventMessage message = new AnalyticsEventMessage();
        message.name = event.name;
        // The map is assigned, not copied, so later changes to the event's map also show in the
        // message.
        message.properties = event.properties;
        message.deviceTime = event.deviceTime;
        return message;
    }
}
