/*
 * Holds the fields of an activity-creation request and encodes them with Protocol: a string
 * session id, a string-to-struct attachments map, a string-to-string properties map and a nested
 * EntityRefData struct written by its own write method.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.g.messages.ActivityContent;
import im.getsocial.sdk.internal.protocol.messages.EntityRefData;

import java.util.Map;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class CreateActivityRequest {
    public String sessionId;
    public Map<String, ActivityContent> attachments;
    public EntityRefData entity;
    public Map<String, String> properties;

    @Override
    public final String toString() {
        return "CreateActivityRequest{sessionId=" + this.sessionId
                + ", attachments=" + this.attachments
                + ", entity=" + this.entity
                + ", properties=" + this.properties + "}";
    }

    /**
     * Writes ids 1 to 4 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final CreateActivityRequest object) {
        if (object.sessionId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.attachments != null) {
            protocol.writeFieldHeader(2, (byte) 13);
            // The map header carries key type 11 (string), value type 12 (struct) and the entry
            // count, and it goes out before any entry, so the count must match the entries the
            // loop then writes.
            protocol.writeMapHeader((byte) 11, (byte) 12, object.attachments.size());
            for (final Map.Entry<String, ActivityContent> entry : object.attachments.entrySet()) {
                protocol.writeString(entry.getKey());
                // Each value follows its key directly, one key-value pair per entry.
                ActivityContent.write(protocol, entry.getValue());
            }
        }
        if (object.entity != null) {
            protocol.writeFieldHeader(3, (byte) 12);
            EntityRefData.write(protocol, object.entity);
        }
        if (object.properties != null) {
            protocol.writeFieldHeader(4, (byte) 13);
            // Key and value are both typed 11, so each entry is two strings in a row; an empty map
            // still writes the header with size 0, unlike null, which omits field 4.
            protocol.writeMapHeader((byte) 11, (byte) 11, object.properties.size());
            for (final Map.Entry<String, String> entry : object.properties.entrySet()) {
                protocol.writeString(entry.getKey());
                protocol.writeString(entry.getValue());
            }
        }
        protocol.writeFieldStop();
    }
}
