package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class GetSuggestedFriendsRequest {
    public String sessionId;
    public Pagination pagination;

    @Override
    public final String toString() {
        return "GetSuggestedFriendsRequest{sessionId=" + this.sessionId
                + ", pagination=" + this.pagination + "}";
    }

    /**
     * Writes ids 1 to 2 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final GetSuggestedFriendsRequest object) {
        if (object.sessionId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.pagination != null) {
            // Type 12 is a Thrift struct. Pagination.write puts its body into the same stream
            // right after this header.
            protocol.writeFieldHeader(2, (byte) 12);
            Pagination.write(protocol, object.pagination);
        }
        // The stop marker is written even when both fields are null.
        protocol.writeFieldStop();
    }
}
