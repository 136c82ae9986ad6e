package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

import java.util.List;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class GetUsersByIdRequest {
    public String sessionId;
    public List<String> userIds;

    @Override
    public final String toString() {
        return "GetUsersByIdRequest{sessionId=" + this.sessionId
                + ", userIds=" + this.userIds + "}";
    }

    /**
     * Writes ids 1 to 2 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final GetUsersByIdRequest object) {
        if (object.sessionId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.userIds != null) {
            // Type 15 is a Thrift list of strings, and exactly size() items must follow the
            // header. An empty non-null list still writes a header with size 0 rather than leaving
            // id 2 out.
            protocol.writeFieldHeader(2, (byte) 15);
            protocol.writeListHeader((byte) 11, object.userIds.size());
            for (final String item : object.userIds) {
                protocol.writeString(item);
            }
        }
        protocol.writeFieldStop();
    }
}
