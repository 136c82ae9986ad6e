/*
 * Encodes a topic search request (session, search term, string filter map and pagination) onto a
 * Protocol stream. HadesApi.Client.getTopics writes the struct header for argument 1 and then
 * calls write, which supplies the fields and the closing marker.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

import java.util.Map;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class GetTopicsRequest {
    public String sessionId;
    public String searchTerm;
    public Map<String, String> filter;
    public Pagination pagination;

    @Override
    public final String toString() {
        return "GetTopicsRequest{sessionId=" + this.sessionId
                + ", searchTerm=" + this.searchTerm
                + ", filter=" + this.filter
                + ", pagination=" + this.pagination + "}";
    }

    /**
     * Writes ids 1 to 4 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final GetTopicsRequest object) {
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
            // The map header gives type code 11 for both keys and values, plus the entry count. An
            // empty but non-null filter still sends field 3, with a count of 0.
            protocol.writeMapHeader((byte) 11, (byte) 11, object.filter.size());
            // Entries follow in the map's iteration order, each as key then value.
            // {"type":"public"} becomes header(11, 11, 1), then "type", then "public".
            for (final Map.Entry<String, String> entry : object.filter.entrySet()) {
                protocol.writeString(entry.getKey());
                protocol.writeString(entry.getValue());
            }
        }
        if (object.pagination != null) {
            protocol.writeFieldHeader(4, (byte) 12);
            Pagination.write(protocol, object.pagination);
        }
        // The marker is written even when every field is null, so an empty request is the marker
        // alone.
        protocol.writeFieldStop();
    }
}
