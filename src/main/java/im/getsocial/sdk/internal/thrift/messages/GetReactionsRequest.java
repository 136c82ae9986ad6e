/*
 * Encodes a request for reactions on one target entity, optionally limited to a single reaction
 * string and paged by `Pagination`. `write` emits the non-null fields by id and ends with the stop
 * marker.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.protocol.messages.EntityRefData;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class GetReactionsRequest {
    public String sessionId;
    /**
     * Here `pagination` is field 2 and `target` is field 3, the reverse of the followers request.
     * The ids in `write` must not be swapped to match other requests, since the field id alone
     * identifies each value on the wire.
     */
    public Pagination pagination;
    public EntityRefData target;
    public String reaction;

    @Override
    public final String toString() {
        return "GetReactionsRequest{sessionId=" + this.sessionId
                + ", pagination=" + this.pagination
                + ", target=" + this.target
                + ", reaction=" + this.reaction + "}";
    }

    /**
     * Writes ids 1 to 4 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final GetReactionsRequest object) {
        if (object.sessionId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.pagination != null) {
            protocol.writeFieldHeader(2, (byte) 12);
            Pagination.write(protocol, object.pagination);
        }
        if (object.target != null) {
            protocol.writeFieldHeader(3, (byte) 12);
            EntityRefData.write(protocol, object.target);
        }
        if (object.reaction != null) {
            protocol.writeFieldHeader(4, (byte) 11);
            protocol.writeString(object.reaction);
        }
        protocol.writeFieldStop();
    }
}
