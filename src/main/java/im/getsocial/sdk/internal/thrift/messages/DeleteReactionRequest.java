package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.protocol.messages.EntityRefData;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class DeleteReactionRequest {
    public String sessionId;
    public String reaction;
    public EntityRefData target;

    @Override
    public final String toString() {
        return "DeleteReactionRequest{sessionId=" + this.sessionId
                + ", reaction=" + this.reaction
                + ", target=" + this.target + "}";
    }

    /**
     * Writes ids 1 to 3 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final DeleteReactionRequest object) {
        // The ids here differ from CreateReactionRequest: reaction is 2 and target is 3, so the
        // two writers cannot be matched by position.
        if (object.sessionId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.reaction != null) {
            protocol.writeFieldHeader(2, (byte) 11);
            protocol.writeString(object.reaction);
        }
        if (object.target != null) {
            protocol.writeFieldHeader(3, (byte) 12);
            EntityRefData.write(protocol, object.target);
        }
        // The stop marker closes the struct even when every field was null, which gives an empty
        // message.
        protocol.writeFieldStop();
    }
}
