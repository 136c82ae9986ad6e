package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.protocol.messages.PromoCodeMessage;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class CreatePromoCodeRequest {
    public String sessionId;
    public PromoCodeMessage promoCode;

    @Override
    public final String toString() {
        return "CreatePromoCodeRequest{sessionId=" + this.sessionId
                + ", promoCode=" + this.promoCode + "}";
    }

    /**
     * Writes ids 1 to 2 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final CreatePromoCodeRequest object) {
        // The wire contract is the field ids (1 string, 2 struct). Renaming or reordering the Java
        // fields changes nothing on the wire.
        if (object.sessionId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.promoCode != null) {
            protocol.writeFieldHeader(2, (byte) 12);
            PromoCodeMessage.write(protocol, object.promoCode);
        }
        // The stop marker goes last, because the reader's loop ends at type 0 and would drop
        // anything written after it.
        protocol.writeFieldStop();
    }
}
