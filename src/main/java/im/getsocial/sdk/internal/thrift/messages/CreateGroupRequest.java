/*
 * Holds the settings for creating a group and encodes them with Protocol as nine optional fields:
 * strings, string-to-string maps for titles, descriptions and properties, two booleans, and an
 * integer-to-integer map for permissions. Each write step checks its own field for null, so any
 * mix of fields can be sent.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

import java.util.Map;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class CreateGroupRequest {
    public String sessionId;
    public String id;
    public Map<String, String> titles;
    public Map<String, String> descriptions;
    public String avatarUrl;
    public Boolean isDiscoverable;
    public Boolean isPrivate;
    public Map<String, String> properties;
    public Map<Integer, Integer> permissions;

    @Override
    public final String toString() {
        return "CreateGroupRequest{sessionId=" + this.sessionId
                + ", id=" + this.id
                + ", titles=" + this.titles
                + ", descriptions=" + this.descriptions
                + ", avatarUrl=" + this.avatarUrl
                + ", isDiscoverable=" + this.isDiscoverable
                + ", isPrivate=" + this.isPrivate
                + ", properties=" + this.properties
                + ", permissions=" + this.permissions + "}";
    }

    /**
     * Writes ids 1 to 9 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final CreateGroupRequest object) {
        if (object.sessionId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.id != null) {
            protocol.writeFieldHeader(2, (byte) 11);
            protocol.writeString(object.id);
        }
        if (object.titles != null) {
            protocol.writeFieldHeader(3, (byte) 13);
            // Key and value are both strings (type 11); the count in the header comes from size()
            // before the loop, so the map must not change while it is being written.
            protocol.writeMapHeader((byte) 11, (byte) 11, object.titles.size());
            for (final Map.Entry<String, String> entry : object.titles.entrySet()) {
                protocol.writeString(entry.getKey());
                protocol.writeString(entry.getValue());
            }
        }
        if (object.descriptions != null) {
            protocol.writeFieldHeader(4, (byte) 13);
            protocol.writeMapHeader((byte) 11, (byte) 11, object.descriptions.size());
            for (final Map.Entry<String, String> entry : object.descriptions.entrySet()) {
                protocol.writeString(entry.getKey());
                protocol.writeString(entry.getValue());
            }
        }
        if (object.avatarUrl != null) {
            protocol.writeFieldHeader(5, (byte) 11);
            protocol.writeString(object.avatarUrl);
        }
        // The Boolean wrapper gives three states: null leaves the field out, while true or false
        // is sent as type 2 through booleanValue(), so unboxing only happens on a non-null value.
        if (object.isDiscoverable != null) {
            protocol.writeFieldHeader(6, (byte) 2);
            protocol.writeBoolean(object.isDiscoverable.booleanValue());
        }
        if (object.isPrivate != null) {
            protocol.writeFieldHeader(7, (byte) 2);
            protocol.writeBoolean(object.isPrivate.booleanValue());
        }
        if (object.properties != null) {
            protocol.writeFieldHeader(8, (byte) 13);
            protocol.writeMapHeader((byte) 11, (byte) 11, object.properties.size());
            // Entries go out in the map's iteration order; for a HashMap that order is
            // unspecified, so equal maps can produce different byte sequences.
            for (final Map.Entry<String, String> entry : object.properties.entrySet()) {
                protocol.writeString(entry.getKey());
                protocol.writeString(entry.getValue());
            }
        }
        if (object.permissions != null) {
            protocol.writeFieldHeader(9, (byte) 13);
            // Keys and values are typed 8 (i32), and intValue() is called on each, so the map must
            // hold no null key or value. For example, the entry 3 → 1 writes the int 3 and then
            // the int 1.
            protocol.writeMapHeader((byte) 8, (byte) 8, object.permissions.size());
            for (final Map.Entry<Integer, Integer> entry : object.permissions.entrySet()) {
                protocol.writeInt(entry.getKey().intValue());
                protocol.writeInt(entry.getValue().intValue());
            }
        }
        // Written unconditionally, so a request with all nine fields null still encodes as just
        // the stop marker.
        protocol.writeFieldStop();
    }
}
