/*
 * Holds a query for a page of activities and encodes it with Protocol: a session id, a
 * string-to-string filter, a list of target ids, and two nested structs for the source entity and
 * the paging settings, each written by its own write method.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.protocol.messages.EntityRefData;

import java.util.List;
import java.util.Map;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class GetActivitiesRequest {
    public String sessionId;
    public Map<String, String> filter;
    public List<String> targetIds;
    public EntityRefData source;
    public Pagination pagination;

    @Override
    public final String toString() {
        return "GetActivitiesRequest{sessionId=" + this.sessionId
                + ", filter=" + this.filter
                + ", targetIds=" + this.targetIds
                + ", source=" + this.source
                + ", pagination=" + this.pagination + "}";
    }

    /**
     * Writes ids 1 to 5 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final GetActivitiesRequest object) {
        if (object.sessionId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.filter != null) {
            protocol.writeFieldHeader(2, (byte) 13);
            // Filter entries go out as string pairs after a header naming both types and the
            // count; an empty map sends the header with size 0, which differs from null, where
            // field 2 is omitted.
            protocol.writeMapHeader((byte) 11, (byte) 11, object.filter.size());
            for (final Map.Entry<String, String> entry : object.filter.entrySet()) {
                protocol.writeString(entry.getKey());
                protocol.writeString(entry.getValue());
            }
        }
        if (object.targetIds != null) {
            // Type 15 marks a list; its header holds element type 11 and the count, and the ids
            // follow in List order.
            protocol.writeFieldHeader(3, (byte) 15);
            protocol.writeListHeader((byte) 11, object.targetIds.size());
            for (final String item : object.targetIds) {
                protocol.writeString(item);
            }
        }
        if (object.source != null) {
            protocol.writeFieldHeader(4, (byte) 12);
            EntityRefData.write(protocol, object.source);
        }
        if (object.pagination != null) {
            protocol.writeFieldHeader(5, (byte) 12);
            Pagination.write(protocol, object.pagination);
        }
        // The stop marker closes the struct; a reader that loops over field headers stops when it
        // reaches it.
        protocol.writeFieldStop();
    }
}
