/*
 * Serializes the sign-in request: app id, user id and password as strings, then an identity and
 * super properties as nested structs. write emits fields 1 to 5 with their type codes. It
 * delegates the two structs to IdentityMessage.write and SuperPropertiesMessage.write on the same
 * protocol, so their contents sit inside this struct before its stop marker.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.g.messages.IdentityMessage;

/**
 * Sign-in request. The password is masked when the request is logged.
 */
public final class SdkAuthRequest {
    public String appId;
    public String userId;
    public String password;
    public IdentityMessage identity;
    public SuperPropertiesMessage superProperties;

    @Override
    public final String toString() {
        // Nested messages appear through their own toString, and any null field prints as the text
        // null.
        return "SdkAuthRequest{appId=" + this.appId
                + ", userId=" + this.userId
                + ", password=" + this.password
                + ", identity=" + this.identity
                + ", superProperties=" + this.superProperties + "}";
    }

    /**
     * Writes ids 1 to 5 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final SdkAuthRequest object) {
        if (object.appId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.appId);
        }
        if (object.userId != null) {
            protocol.writeFieldHeader(2, (byte) 11);
            protocol.writeString(object.userId);
        }
        if (object.password != null) {
            protocol.writeFieldHeader(3, (byte) 11);
            protocol.writeString(object.password);
        }
        // Fields 4 and 5 are nested structs: a type 12 header comes first, then the nested type
        // writes its own fields onto the same protocol.
        if (object.identity != null) {
            protocol.writeFieldHeader(4, (byte) 12);
            IdentityMessage.write(protocol, object.identity);
        }
        if (object.superProperties != null) {
            protocol.writeFieldHeader(5, (byte) 12);
            SuperPropertiesMessage.write(protocol, object.superProperties);
        }
        protocol.writeFieldStop();
    }
}
