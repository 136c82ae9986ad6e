package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class GetTopicRequest {
    public String sessionId;
    public String topicId;

    @Override
    public final String toString() {
        return "GetTopicRequest{sessionId=" + this.sessionId
                + ", topicId=" + this.topicId + "}";
    }

    /**
     * Writes ids 1 to 2 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final GetTopicRequest object) {
        if (object.sessionId != null) {
            // Type 11 is a Thrift string. Ids 1 and 2 must match what the receiver expects, so
            // renumbering them changes the wire format.
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.topicId != null) {
            protocol.writeFieldHeader(2, (byte) 11);
            protocol.writeString(object.topicId);
        }
        // The stop marker is written even when both fields are null.
        protocol.writeFieldStop();
    }
}
