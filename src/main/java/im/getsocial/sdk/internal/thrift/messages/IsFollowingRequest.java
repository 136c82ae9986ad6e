/*
 * Builds the client's is-following query and serializes it. Callers fill the public fields, then
 * pass the object to write, which emits each non-null field as an id plus type code header
 * followed by its value, and closes the struct with the stop marker.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

import java.util.Set;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class IsFollowingRequest {
    public String sessionId;
    public Integer entityType;
    public Set<String> ids;
    public String user;

    @Override
    public final String toString() {
        return "IsFollowingRequest{sessionId=" + this.sessionId
                + ", entityType=" + this.entityType
                + ", ids=" + this.ids
                + ", user=" + this.user + "}";
    }

    /**
     * Writes ids 1 to 4 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final IsFollowingRequest object) {
        if (object.sessionId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.entityType != null) {
            protocol.writeFieldHeader(2, (byte) 8);
            protocol.writeInt(object.entityType.intValue());
        }
        if (object.ids != null) {
            // A null ids omits field 3 entirely, while an empty set still sends header 3 with a
            // count of 0. For {"a","b"} it writes header (3, 14), then list header (11, 2), then
            // both strings in the set's iteration order.
            protocol.writeFieldHeader(3, (byte) 14);
            protocol.writeListHeader((byte) 11, object.ids.size());
            for (final String item : object.ids) {
                protocol.writeString(item);
            }
        }
        if (object.user != null) {
            protocol.writeFieldHeader(4, (byte) 11);
            protocol.writeString(object.user);
        }
        protocol.writeFieldStop();
    }
}
