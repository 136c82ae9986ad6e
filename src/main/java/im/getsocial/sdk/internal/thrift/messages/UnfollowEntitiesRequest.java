package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

import java.util.Set;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class UnfollowEntitiesRequest {
    public String sessionId;
    public Integer entityType;
    public Set<String> ids;

    @Override
    public final String toString() {
        return "UnfollowEntitiesRequest{sessionId=" + this.sessionId
                + ", entityType=" + this.entityType
                + ", ids=" + this.ids + "}";
    }

    /**
     * Writes ids 1 to 3 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final UnfollowEntitiesRequest object) {
        if (object.sessionId != null) {
            // Type 11 marks a string field; readers skip unknown ids by this type, so it must
            // match what follows.
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.entityType != null) {
            protocol.writeFieldHeader(2, (byte) 8);
            protocol.writeInt(object.entityType.intValue());
        }
        if (object.ids != null) {
            // The set goes out as a header of string elements (type 11) with its size, then each
            // item in the set's iteration order; an empty set still writes a header with size 0.
            protocol.writeFieldHeader(3, (byte) 14);
            protocol.writeListHeader((byte) 11, object.ids.size());
            for (final String item : object.ids) {
                protocol.writeString(item);
            }
        }
        // The reader loops until this marker, so it is written even when every field is null.
        protocol.writeFieldStop();
    }
}
