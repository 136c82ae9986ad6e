package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.protocol.messages.EntityRefData;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class GetAnnouncementsRequest {
    public String sessionId;
    public EntityRefData target;

    @Override
    public final String toString() {
        return "GetAnnouncementsRequest{sessionId=" + this.sessionId
                + ", target=" + this.target + "}";
    }

    /**
     * Writes ids 1 to 2 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final GetAnnouncementsRequest object) {
        // Ids are 1 sessionId (string) and 2 target (struct). Either can be null, and the message
        // then holds only the other field, or just the stop marker.
        if (object.sessionId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.target != null) {
            protocol.writeFieldHeader(2, (byte) 12);
            EntityRefData.write(protocol, object.target);
        }
        protocol.writeFieldStop();
    }
}
