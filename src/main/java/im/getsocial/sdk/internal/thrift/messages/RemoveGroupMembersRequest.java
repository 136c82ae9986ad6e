package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

import java.util.List;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class RemoveGroupMembersRequest {
    public String sessionId;
    public String id;
    /**
     * Written as field 3 in list order. An empty list still sends the field with size 0, unlike
     * null.
     */
    public List<String> users;

    @Override
    public final String toString() {
        return "RemoveGroupMembersRequest{sessionId=" + this.sessionId
                + ", id=" + this.id
                + ", users=" + this.users + "}";
    }

    /**
     * Writes ids 1 to 3 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final RemoveGroupMembersRequest object) {
        if (object.sessionId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.id != null) {
            protocol.writeFieldHeader(2, (byte) 11);
            protocol.writeString(object.id);
        }
        if (object.users != null) {
            protocol.writeFieldHeader(3, (byte) 15);
            // The size is read before the loop. Changing the list during the write makes the
            // header disagree with the elements that follow.
            protocol.writeListHeader((byte) 11, object.users.size());
            for (final String item : object.users) {
                protocol.writeString(item);
            }
        }
        protocol.writeFieldStop();
    }
}
