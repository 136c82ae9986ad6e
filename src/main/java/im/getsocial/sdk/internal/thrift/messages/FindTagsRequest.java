package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.protocol.messages.EntityRefData;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class FindTagsRequest {
    public String sessionId;
    public String searchTerm;
    public EntityRefData target;

    @Override
    public final String toString() {
        return "FindTagsRequest{sessionId=" + this.sessionId
                + ", searchTerm=" + this.searchTerm
                + ", target=" + this.target + "}";
    }

    /**
     * Writes ids 1 to 3 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final FindTagsRequest object) {
        // Ids are 1 sessionId, 2 searchTerm and 3 target (struct). A null searchTerm leaves out
        // field 2, while an empty string is still written.
        if (object.sessionId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.searchTerm != null) {
            protocol.writeFieldHeader(2, (byte) 11);
            protocol.writeString(object.searchTerm);
        }
        if (object.target != null) {
            protocol.writeFieldHeader(3, (byte) 12);
            EntityRefData.write(protocol, object.target);
        }
        // Always written last, so the reader's loop, which stops at type 0, sees every field
        // before it.
        protocol.writeFieldStop();
    }
}
