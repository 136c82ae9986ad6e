package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class GetFriendsRequest {
    /**
     * Ids are 1 sessionId and 2 user (strings), and 3 pagination (struct). A null field is left
     * out, so a message carrying only the session is well formed.
     */
    public String sessionId;
    public String user;
    public Pagination pagination;

    @Override
    public final String toString() {
        return "GetFriendsRequest{sessionId=" + this.sessionId
                + ", user=" + this.user
                + ", pagination=" + this.pagination + "}";
    }

    /**
     * Writes ids 1 to 3 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final GetFriendsRequest object) {
        if (object.sessionId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.user != null) {
            protocol.writeFieldHeader(2, (byte) 11);
            protocol.writeString(object.user);
        }
        if (object.pagination != null) {
            protocol.writeFieldHeader(3, (byte) 12);
            Pagination.write(protocol, object.pagination);
        }
        // Written unconditionally, so the reader's loop ends even when every field is null.
        protocol.writeFieldStop();
    }
}
