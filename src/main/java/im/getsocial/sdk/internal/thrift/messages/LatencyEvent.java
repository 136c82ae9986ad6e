package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

/**
 * Timing of one server call, reported back to the server. It carries the session token, so log
 * it masked only.
 */
public final class LatencyEvent {
    public String methodName;
    public Long connectLatency;
    public Long callLatency;
    public String sessionToken;

    @Override
    public final String toString() {
        return "LatencyEvent{methodName=" + this.methodName
                + ", connectLatency=" + this.connectLatency
                + ", callLatency=" + this.callLatency
                + ", sessionToken=" + this.sessionToken + "}";
    }

    /**
     * Writes ids 1 to 4 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final LatencyEvent object) {
        if (object.methodName != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.methodName);
        }
        // A null latency is left out rather than sent as 0; type 10 carries the 64-bit value from
        // writeLong.
        if (object.connectLatency != null) {
            protocol.writeFieldHeader(2, (byte) 10);
            protocol.writeLong(object.connectLatency.longValue());
        }
        if (object.callLatency != null) {
            protocol.writeFieldHeader(3, (byte) 10);
            protocol.writeLong(object.callLatency.longValue());
        }
        // Field 4 carries the token itself, so this body holds the session credential.
        if (object.sessionToken != null) {
            protocol.writeFieldHeader(4, (byte) 11);
            protocol.writeString(object.sessionToken);
        }
        protocol.writeFieldStop();
    }
}
