/*
 * Bundles a sign-in request and an app-open request into one outgoing struct. write nests each
 * part that is present under its own field id.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.g.messages.ProcessAppOpenRequest;

/**
 * Sign-in and app-open processing in one call.
 */
public final class SdkAuthAllInOneRequest {
    public SdkAuthRequest authRequest;
    public ProcessAppOpenRequest appOpenRequest;

    @Override
    public final String toString() {
        return "SdkAuthAllInOneRequest{authRequest=" + this.authRequest
                + ", appOpenRequest=" + this.appOpenRequest + "}";
    }

    /**
     * Writes ids 1 to 2 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final SdkAuthAllInOneRequest object) {
        // Each part is emitted as a type 12 header followed by that type's own write on the same
        // protocol, so its fields land inside field 1 or 2. A null part is simply absent from the
        // message.
        if (object.authRequest != null) {
            protocol.writeFieldHeader(1, (byte) 12);
            SdkAuthRequest.write(protocol, object.authRequest);
        }
        if (object.appOpenRequest != null) {
            protocol.writeFieldHeader(2, (byte) 12);
            ProcessAppOpenRequest.write(protocol, object.appOpenRequest);
        }
        protocol.writeFieldStop();
    }
}
