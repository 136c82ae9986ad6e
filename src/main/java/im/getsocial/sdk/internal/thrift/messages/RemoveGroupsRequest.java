package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

import java.util.List;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class RemoveGroupsRequest {
    public String sessionId;
    /**
     * Written as field 2 in list order. An empty list still sends the field with size 0, while
     * null omits it.
     */
    public List<String> groupIds;

    @Override
    public final String toString() {
        return "RemoveGroupsRequest{sessionId=" + this.sessionId
                + ", groupIds=" + this.groupIds + "}";
    }

    /**
     * Writes ids 1 to 2 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final RemoveGroupsRequest object) {
        if (object.sessionId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.groupIds != null) {
            protocol.writeFieldHeader(2, (byte) 15);
            // The count is taken before the loop, so the list must not change while it is being
            // written.
            protocol.writeListHeader((byte) 11, object.groupIds.size());
            for (final String item : object.groupIds) {
                protocol.writeString(item);
            }
        }
        protocol.writeFieldStop();
    }
}
