/*
 * Encodes a group search request: a session id, an optional search term, two string-to-string
 * filter maps, and a `Pagination` struct. `write` emits only non-null fields, each as a header
 * with its id and type code followed by the value. It ends with the stop marker that a reader's
 * loop waits for.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

import java.util.Map;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class GetGroupsRequest {
    public String sessionId;
    public String searchTerm;
    /**
     * Sent as field 3. A null map omits the field, while an empty map still sends a map header of
     * size 0.
     */
    public Map<String, String> filter;
    public Map<String, String> memberFilter;
    public Pagination pagination;

    @Override
    public final String toString() {
        return "GetGroupsRequest{sessionId=" + this.sessionId
                + ", searchTerm=" + this.searchTerm
                + ", filter=" + this.filter
                + ", memberFilter=" + this.memberFilter
                + ", pagination=" + this.pagination + "}";
    }

    /**
     * Writes ids 1 to 5 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final GetGroupsRequest object) {
        if (object.sessionId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.searchTerm != null) {
            protocol.writeFieldHeader(2, (byte) 11);
            protocol.writeString(object.searchTerm);
        }
        if (object.filter != null) {
            protocol.writeFieldHeader(3, (byte) 13);
            // The header declares string keys, string values and the entry count. Exactly that
            // many key-value pairs must follow, key before value, or a reader would lose its
            // place.
            protocol.writeMapHeader((byte) 11, (byte) 11, object.filter.size());
            // Entries go out in the map's own iteration order, which depends on the Map
            // implementation the caller supplies.
            for (final Map.Entry<String, String> entry : object.filter.entrySet()) {
                protocol.writeString(entry.getKey());
                protocol.writeString(entry.getValue());
            }
        }
        if (object.memberFilter != null) {
            protocol.writeFieldHeader(4, (byte) 13);
            protocol.writeMapHeader((byte) 11, (byte) 11, object.memberFilter.size());
            for (final Map.Entry<String, String> entry : object.memberFilter.entrySet()) {
                protocol.writeString(entry.getKey());
                protocol.writeString(entry.getValue());
            }
        }
        if (object.pagination != null) {
            protocol.writeFieldHeader(5, (byte) 12);
            Pagination.write(protocol, object.pagination);
        }
        protocol.writeFieldStop();
    }
}
