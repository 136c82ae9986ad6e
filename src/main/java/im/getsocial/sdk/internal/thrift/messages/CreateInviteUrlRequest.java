package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

import java.util.Map;

/**
 * Request for an invite link; the session id goes as a separate call argument.
 */
public final class CreateInviteUrlRequest {
    public String channelId;
    public Map<String, String> linkParams;

    @Override
    public final String toString() {
        return "CreateInviteUrlRequest{channelId=" + this.channelId
                + ", linkParams=" + this.linkParams + "}";
    }

    /**
     * Writes ids 1 to 2 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final CreateInviteUrlRequest object) {
        // Field 1 is type 11 (string) and field 2 is type 13 (map). The server's schema is bound
        // to these ids and types, not to the Java field order.
        if (object.channelId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.channelId);
        }
        if (object.linkParams != null) {
            protocol.writeFieldHeader(2, (byte) 13);
            // The header's count must equal the entries written after it. An empty map is still
            // sent with count 0, unlike null, which omits field 2.
            protocol.writeMapHeader((byte) 11, (byte) 11, object.linkParams.size());
            for (final Map.Entry<String, String> entry : object.linkParams.entrySet()) {
                protocol.writeString(entry.getKey());
                protocol.writeString(entry.getValue());
            }
        }
        protocol.writeFieldStop();
    }
}
