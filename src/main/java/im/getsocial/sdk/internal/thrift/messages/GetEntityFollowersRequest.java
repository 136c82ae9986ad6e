package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.protocol.messages.EntityRefData;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class GetEntityFollowersRequest {
    /**
     * Ids are 1 sessionId (string), and 2 target and 3 pagination (both structs). A null
     * pagination leaves out field 3 entirely.
     */
    public String sessionId;
    public EntityRefData target;
    public Pagination pagination;

    @Override
    public final String toString() {
        return "GetEntityFollowersRequest{sessionId=" + this.sessionId
                + ", target=" + this.target
                + ", pagination=" + this.pagination + "}";
    }

    /**
     * Writes ids 1 to 3 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final GetEntityFollowersRequest object) {
        if (object.sessionId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.target != null) {
            protocol.writeFieldHeader(2, (byte) 12);
            EntityRefData.write(protocol, object.target);
        }
        if (object.pagination != null) {
            protocol.writeFieldHeader(3, (byte) 12);
            // Pagination must finish writing inside field 3, before the outer stop marker on the
            // next lines.
            Pagination.write(protocol, object.pagination);
        }
        protocol.writeFieldStop();
    }
}
