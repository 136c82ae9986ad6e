/*
 * Carries the fields for updating an activity and encodes them with write; the class defines write
 * but no read. equals, hashCode and toString cover all four fields in the same order. write emits
 * each non-null field as a header plus value in ascending id order, hands each map value to
 * ActivityContent.write, and finishes with the stop marker.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

import java.util.Map;

public final class UpdateActivityRequest {
    public String sessionId;
    /**
     * Keyed by string; each value is encoded as a nested struct by ActivityContent.write.
     */
    public Map<String, ActivityContent> content;
    public Map<String, String> properties;
    public String activityId;

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof UpdateActivityRequest)) {
            return false;
        }
        final UpdateActivityRequest updateActivityRequest = (UpdateActivityRequest)o;
        // Each field uses the same null-tolerant test: same reference, or non-null and equals;
        // maps compare by entries, so insertion order does not affect the result.
        return (this.sessionId == updateActivityRequest.sessionId || (this.sessionId != null && this.sessionId.equals(updateActivityRequest.sessionId))) && (this.content == updateActivityRequest.content || (this.content != null && this.content.equals(updateActivityRequest.content))) && (this.properties == updateActivityRequest.properties || (this.properties != null && this.properties.equals(updateActivityRequest.properties))) && (this.activityId == updateActivityRequest.activityId || (this.activityId != null && this.activityId.equals(updateActivityRequest.activityId)));
    }

    @Override
    public final int hashCode() {
        // Each field is folded in by XOR then multiply by the same constant, so the same values
        // placed in different fields generally give different hashes.
        int hash = ((this.sessionId == null ? 0 : this.sessionId.hashCode()) ^ 0x1000193) * -2128831035;
        hash = (hash ^ (this.content == null ? 0 : this.content.hashCode())) * -2128831035;
        hash = (hash ^ (this.properties == null ? 0 : this.properties.hashCode())) * -2128831035;
        return (hash ^ (this.activityId == null ? 0 : this.activityId.hashCode())) * -2128831035;
    }

    @Override
    public final String toString() {
        return "UpdateActivityRequest{sessionId=" + this.sessionId + ", content=" + this.content + ", properties=" + this.properties + ", activityId=" + this.activityId + "}";
    }

    public static void write(final Protocol protocol, final UpdateActivityRequest updateActivityRequest) {
        // Null fields are left out entirely, not written as empty values, so the receiver sees
        // them as absent.
        if (updateActivityRequest.sessionId != null) {
            protocol.writeFieldHeader(1, (byte)11);
            protocol.writeString(updateActivityRequest.sessionId);
        }
        if (updateActivityRequest.content != null) {
            protocol.writeFieldHeader(2, (byte)13);
            // The header carries key code 11 (the code paired with writeString), value code 12
            // (nested struct) and the entry count; exactly that many pairs must follow, key first,
            // then value.
            protocol.writeMapHeader((byte)11, (byte)12, updateActivityRequest.content.size());
            for (final Map.Entry<String, ActivityContent> entry : updateActivityRequest.content.entrySet()) {
                protocol.writeString(entry.getKey());
                ActivityContent.write(protocol, entry.getValue());
            }
        }
        if (updateActivityRequest.properties != null) {
            protocol.writeFieldHeader(3, (byte)13);
            protocol.writeMapHeader((byte)11, (byte)11, updateActivityRequest.properties.size());
            for (final Map.Entry<String, String> entry2 : updateActivityRequest.properties.entrySet()) {
                protocol.writeString(entry2.getKey());
                protocol.writeString(entry2.getValue());
            }
        }
        if (updateActivityRequest.activityId != null) {
            protocol.writeFieldHeader(4, (byte)11);
            protocol.writeString(updateActivityRequest.activityId);
        }
        // The stop marker must come after every field; without it a reader keeps consuming headers
        // past the end of this struct.
        protocol.writeFieldStop();
    }
}
