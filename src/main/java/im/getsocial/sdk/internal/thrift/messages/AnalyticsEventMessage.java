package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

import java.util.Map;

/**
 * One analytics event as sent in a batch; deviceTime is the device clock at the event.
 */
public final class AnalyticsEventMessage {
    public String name;
    public Map<String, String> properties;
    /**
     * Written as an i64 (type 10). A null value leaves id 3 out entirely.
     */
    public Long deviceTime;

    @Override
    public final String toString() {
        return "AnalyticsEventMessage{name=" + this.name
                + ", properties=" + this.properties
                + ", deviceTime=" + this.deviceTime + "}";
    }

    /**
     * Writes ids 1 to 3 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final AnalyticsEventMessage object) {
        if (object.name != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.name);
        }
        if (object.properties != null) {
            protocol.writeFieldHeader(2, (byte) 13);
            // Keys and values are both strings (11). The count written is the map's size, so the
            // entries that follow must match it, in the map's iteration order.
            protocol.writeMapHeader((byte) 11, (byte) 11, object.properties.size());
            for (final Map.Entry<String, String> entry : object.properties.entrySet()) {
                protocol.writeString(entry.getKey());
                protocol.writeString(entry.getValue());
            }
        }
        if (object.deviceTime != null) {
            protocol.writeFieldHeader(3, (byte) 10);
            protocol.writeLong(object.deviceTime.longValue());
        }
        protocol.writeFieldStop();
    }
}
