package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

import java.util.List;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class AreMembersRequest {
    public String sessionId;
    public String groupId;
    /**
     * A null list leaves id 3 out, while an empty list is sent with count 0.
     */
    public List<String> userIds;

    @Override
    public final String toString() {
        return "AreMembersRequest{sessionId=" + this.sessionId
                + ", groupId=" + this.groupId
                + ", userIds=" + this.userIds + "}";
    }

    /**
     * Writes ids 1 to 3 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final AreMembersRequest object) {
        if (object.sessionId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.groupId != null) {
            protocol.writeFieldHeader(2, (byte) 11);
            protocol.writeString(object.groupId);
        }
        if (object.userIds != null) {
            // Sent as a list (15), so the order and duplicates of userIds are kept. The count is
            // the list size.
            protocol.writeFieldHeader(3, (byte) 15);
            protocol.writeListHeader((byte) 11, object.userIds.size());
            for (final String item : object.userIds) {
                protocol.writeString(item);
            }
        }
        protocol.writeFieldStop();
    }
}
