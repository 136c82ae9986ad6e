package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class GetGroupRequest {
    public String sessionId;
    public String groupId;

    @Override
    public final String toString() {
        return "GetGroupRequest{sessionId=" + this.sessionId
                + ", groupId=" + this.groupId + "}";
    }

    /**
     * Writes ids 1 to 2 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final GetGroupRequest object) {
        if (object.sessionId != null) {
            // Type 11 is the Thrift string type. Ids 1 and 2 must match what the receiver expects,
            // so renumbering them changes the wire format.
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.groupId != null) {
            protocol.writeFieldHeader(2, (byte) 11);
            protocol.writeString(object.groupId);
        }
        // The stop marker is written even when both fields are null, so an empty request is a lone
        // stop marker.
        protocol.writeFieldStop();
    }
}
