/*
 * Encodes a request for the members of one entity, optionally narrowed by integer status and role
 * codes and paged by a `Pagination` struct. `write` sends each non-null field in id order 1 to 5,
 * then the stop marker.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class GetMembersRequest {
    public String sessionId;
    public String id;
    /**
     * Boxed so that null means no status filter. A value of 0 is a real value and is written as
     * field 3.
     */
    public Integer status;
    public Integer role;
    public Pagination pagination;

    @Override
    public final String toString() {
        return "GetMembersRequest{sessionId=" + this.sessionId
                + ", id=" + this.id
                + ", status=" + this.status
                + ", role=" + this.role
                + ", pagination=" + this.pagination + "}";
    }

    /**
     * Writes ids 1 to 5 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final GetMembersRequest object) {
        if (object.sessionId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.id != null) {
            protocol.writeFieldHeader(2, (byte) 11);
            protocol.writeString(object.id);
        }
        if (object.status != null) {
            protocol.writeFieldHeader(3, (byte) 8);
            // `intValue` unboxes the Integer, which has already been null-checked, for the i32
            // write.
            protocol.writeInt(object.status.intValue());
        }
        if (object.role != null) {
            protocol.writeFieldHeader(4, (byte) 8);
            protocol.writeInt(object.role.intValue());
        }
        if (object.pagination != null) {
            protocol.writeFieldHeader(5, (byte) 12);
            Pagination.write(protocol, object.pagination);
        }
        // The stop marker is written even when every field is null, so an empty request is a
        // single stop marker.
        protocol.writeFieldStop();
    }
}
