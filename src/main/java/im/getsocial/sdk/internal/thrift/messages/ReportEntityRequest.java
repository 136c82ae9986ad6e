/*
 * Serializes a request to report an entity. Callers set the session, a free-text explanation, a
 * reason and the target reference. write then emits each non-null one after a header carrying its
 * type code, and ends with the stop marker.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.protocol.messages.EntityRefData;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class ReportEntityRequest {
    public String sessionId;
    public String explanation;
    public ReportReason reason;
    public EntityRefData target;

    @Override
    public final String toString() {
        return "ReportEntityRequest{sessionId=" + this.sessionId
                + ", explanation=" + this.explanation
                + ", reason=" + this.reason
                + ", target=" + this.target + "}";
    }

    /**
     * Writes ids 1 to 4 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final ReportEntityRequest object) {
        if (object.sessionId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.explanation != null) {
            protocol.writeFieldHeader(2, (byte) 11);
            protocol.writeString(object.explanation);
        }
        if (object.reason != null) {
            protocol.writeFieldHeader(3, (byte) 8);
            // The enum's value field is sent, not its ordinal. So INAPPROPRIATE_CONTENT goes out
            // as i32 1, and reordering the constants leaves the wire numbers unchanged.
            protocol.writeInt(object.reason.value);
        }
        if (object.target != null) {
            // The target goes out as a nested struct, written by EntityRefData.write right after
            // its type 12 header.
            protocol.writeFieldHeader(4, (byte) 12);
            EntityRefData.write(protocol, object.target);
        }
        protocol.writeFieldStop();
    }
}
