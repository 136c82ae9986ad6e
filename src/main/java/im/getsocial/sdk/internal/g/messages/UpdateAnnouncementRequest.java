/*
 * Request type with no fields: every instance compares equal and shares one constant hash,
 * toString names six entries each printed as null, and write emits only the stop marker, so its
 * encoding is an empty struct.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

public final class UpdateAnnouncementRequest {
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o != null && o instanceof UpdateAnnouncementRequest);
    }

    @Override
    public final int hashCode() {
        return -430847317;
    }

    @Override
    public final String toString() {
        return "UpdateAnnouncementRequest{sessionId=" + null + ", content=" + null + ", startDate=" + null + ", endDate=" + null + ", properties=" + null + ", id=" + null + "}";
    }

    public static void write(final Protocol protocol, final UpdateAnnouncementRequest updateAnnouncementRequest) {
        protocol.writeFieldStop();
    }
}
