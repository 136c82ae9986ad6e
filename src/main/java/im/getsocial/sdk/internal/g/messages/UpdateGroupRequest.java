/*
 * Encodes a request that changes a group's settings: identifiers, string-to-string maps for title,
 * description and properties, an integer-to-integer permissions map, an avatar URL and two
 * optional flags. write emits each non-null field in ascending id order from 1 to 9 and closes
 * with the stop marker; null fields are left out, so the receiver sees them as absent. equals,
 * hashCode and toString cover all nine fields in the same order.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

import java.util.Map;

public final class UpdateGroupRequest {
    public String sessionId;
    public String id;
    /**
     * Written as a map with string keys and string values; groupDescription and properties use the
     * same shape under ids 4 and 7.
     */
    public Map<String, String> title;
    public Map<String, String> groupDescription;
    public String avatarUrl;
    /**
     * write unboxes both keys and values with intValue, so a null key or value throws
     * NullPointerException partway through the write.
     */
    public Map<Integer, Integer> permissions;
    public Map<String, String> properties;
    /**
     * Boxed so that null means the flag is left out; false is still written as an explicit value.
     */
    public Boolean isDiscoverable;
    public Boolean isPrivate;

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof UpdateGroupRequest)) {
            return false;
        }
        final UpdateGroupRequest updateGroupRequest = (UpdateGroupRequest)o;
        // Same null-tolerant test for each of the nine fields; the maps compare by entries, so
        // insertion order does not matter.
        return (this.sessionId == updateGroupRequest.sessionId || (this.sessionId != null && this.sessionId.equals(updateGroupRequest.sessionId))) && (this.id == updateGroupRequest.id || (this.id != null && this.id.equals(updateGroupRequest.id))) && (this.title == updateGroupRequest.title || (this.title != null && this.title.equals(updateGroupRequest.title))) && (this.groupDescription == updateGroupRequest.groupDescription || (this.groupDescription != null && this.groupDescription.equals(updateGroupRequest.groupDescription))) && (this.avatarUrl == updateGroupRequest.avatarUrl || (this.avatarUrl != null && this.avatarUrl.equals(updateGroupRequest.avatarUrl))) && (this.permissions == updateGroupRequest.permissions || (this.permissions != null && this.permissions.equals(updateGroupRequest.permissions))) && (this.properties == updateGroupRequest.properties || (this.properties != null && this.properties.equals(updateGroupRequest.properties))) && (this.isDiscoverable == updateGroupRequest.isDiscoverable || (this.isDiscoverable != null && this.isDiscoverable.equals(updateGroupRequest.isDiscoverable))) && (this.isPrivate == updateGroupRequest.isPrivate || (this.isPrivate != null && this.isPrivate.equals(updateGroupRequest.isPrivate)));
    }

    @Override
    public final int hashCode() {
        // Nine XOR-then-multiply steps in field order; a null field contributes 0 but still passes
        // through the multiply.
        int hash = ((this.sessionId == null ? 0 : this.sessionId.hashCode()) ^ 0x1000193) * -2128831035;
        hash = (hash ^ (this.id == null ? 0 : this.id.hashCode())) * -2128831035;
        hash = (hash ^ (this.title == null ? 0 : this.title.hashCode())) * -2128831035;
        hash = (hash ^ (this.groupDescription == null ? 0 : this.groupDescription.hashCode())) * -2128831035;
        hash = (hash ^ (this.avatarUrl == null ? 0 : this.avatarUrl.hashCode())) * -2128831035;
        hash = (hash ^ (this.permissions == null ? 0 : this.permissions.hashCode())) * -2128831035;
        hash = (hash ^ (this.properties == null ? 0 : this.properties.hashCode())) * -2128831035;
        hash = (hash ^ (this.isDiscoverable == null ? 0 : this.isDiscoverable.hashCode())) * -2128831035;
        return (hash ^ (this.isPrivate == null ? 0 : this.isPrivate.hashCode())) * -2128831035;
    }

    @Override
    public final String toString() {
        return "UpdateGroupRequest{sessionId=" + this.sessionId + ", id=" + this.id + ", title=" + this.title + ", groupDescription=" + this.groupDescription + ", avatarUrl=" + this.avatarUrl + ", permissions=" + this.permissions + ", properties=" + this.properties + ", isDiscoverable=" + this.isDiscoverable + ", isPrivate=" + this.isPrivate + "}";
    }

    public static void write(final Protocol protocol, final UpdateGroupRequest updateGroupRequest) {
        if (updateGroupRequest.sessionId != null) {
            protocol.writeFieldHeader(1, (byte)11);
            protocol.writeString(updateGroupRequest.sessionId);
        }
        if (updateGroupRequest.id != null) {
            protocol.writeFieldHeader(2, (byte)11);
            protocol.writeString(updateGroupRequest.id);
        }
        if (updateGroupRequest.title != null) {
            protocol.writeFieldHeader(3, (byte)13);
            // Header carries key code 11, value code 11 and the entry count, then each pair
            // follows key first; for title {en: Hi} the output is header(3,13),
            // mapHeader(11,11,1), en, Hi.
            protocol.writeMapHeader((byte)11, (byte)11, updateGroupRequest.title.size());
            for (final Map.Entry<String, String> entry : updateGroupRequest.title.entrySet()) {
                protocol.writeString(entry.getKey());
                protocol.writeString(entry.getValue());
            }
        }
        if (updateGroupRequest.groupDescription != null) {
            protocol.writeFieldHeader(4, (byte)13);
            protocol.writeMapHeader((byte)11, (byte)11, updateGroupRequest.groupDescription.size());
            for (final Map.Entry<String, String> entry2 : updateGroupRequest.groupDescription.entrySet()) {
                protocol.writeString(entry2.getKey());
                protocol.writeString(entry2.getValue());
            }
        }
        if (updateGroupRequest.avatarUrl != null) {
            protocol.writeFieldHeader(5, (byte)11);
            protocol.writeString(updateGroupRequest.avatarUrl);
        }
        if (updateGroupRequest.permissions != null) {
            protocol.writeFieldHeader(6, (byte)13);
            // Here both key and value use code 8, matching the writeInt calls below, unlike the
            // string maps around it.
            protocol.writeMapHeader((byte)8, (byte)8, updateGroupRequest.permissions.size());
            for (final Map.Entry<Integer, Integer> entry3 : updateGroupRequest.permissions.entrySet()) {
                protocol.writeInt(entry3.getKey().intValue());
                protocol.writeInt(entry3.getValue().intValue());
            }
        }
        if (updateGroupRequest.properties != null) {
            protocol.writeFieldHeader(7, (byte)13);
            protocol.writeMapHeader((byte)11, (byte)11, updateGroupRequest.properties.size());
            for (final Map.Entry<String, String> entry4 : updateGroupRequest.properties.entrySet()) {
                protocol.writeString(entry4.getKey());
                protocol.writeString(entry4.getValue());
            }
        }
        if (updateGroupRequest.isDiscoverable != null) {
            // Code 2 pairs with writeBoolean; each flag is written only when set, whether to true
            // or to false.
            protocol.writeFieldHeader(8, (byte)2);
            protocol.writeBoolean(updateGroupRequest.isDiscoverable.booleanValue());
        }
        if (updateGroupRequest.isPrivate != null) {
            protocol.writeFieldHeader(9, (byte)2);
            protocol.writeBoolean(updateGroupRequest.isPrivate.booleanValue());
        }
        // Stop marker after field 9; every field write has to come before it.
        protocol.writeFieldStop();
    }
}
