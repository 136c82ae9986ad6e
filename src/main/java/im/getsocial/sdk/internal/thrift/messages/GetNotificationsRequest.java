/*
 * Encodes a notification query: a session id, three string lists for filtering by type, status and
 * action, and a `Pagination` struct. `write` emits each non-null field as id, type code and value,
 * in id order 1 to 5. It then closes the struct with the stop marker.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

import java.util.List;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class GetNotificationsRequest {
    public String sessionId;
    /**
     * A null list leaves the filter out entirely. An empty list still sends field 2 with a list
     * header of size 0.
     */
    public List<String> types;
    public List<String> statuses;
    public List<String> actions;
    public Pagination pagination;

    @Override
    public final String toString() {
        return "GetNotificationsRequest{sessionId=" + this.sessionId
                + ", types=" + this.types
                + ", statuses=" + this.statuses
                + ", actions=" + this.actions
                + ", pagination=" + this.pagination + "}";
    }

    /**
     * Writes ids 1 to 5 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final GetNotificationsRequest object) {
        if (object.sessionId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.types != null) {
            protocol.writeFieldHeader(2, (byte) 15);
            // The list header names element type 11 and the count from `size()`. The loop then
            // writes exactly that many strings; for example, `types` [a, b] yields header (11, 2)
            // followed by two strings.
            protocol.writeListHeader((byte) 11, object.types.size());
            for (final String item : object.types) {
                protocol.writeString(item);
            }
        }
        if (object.statuses != null) {
            protocol.writeFieldHeader(3, (byte) 15);
            protocol.writeListHeader((byte) 11, object.statuses.size());
            for (final String item : object.statuses) {
                protocol.writeString(item);
            }
        }
        if (object.actions != null) {
            protocol.writeFieldHeader(4, (byte) 15);
            protocol.writeListHeader((byte) 11, object.actions.size());
            for (final String item : object.actions) {
                protocol.writeString(item);
            }
        }
        if (object.pagination != null) {
            protocol.writeFieldHeader(5, (byte) 12);
            Pagination.write(protocol, object.pagination);
        }
        protocol.writeFieldStop();
    }
}
