/*
 * Encodes a request that updates members of a group: a session, the group, the users affected, and
 * optional role, status and invitation token. write emits each non-null field with its id and type
 * code in ascending id order and ends with the stop marker. equals, hashCode and toString cover
 * all six fields in declaration order.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

import java.util.Iterator;
import java.util.List;

public final class UpdateGroupMembersRequest {
    public String sessionId;
    public String groupId;
    /**
     * Written as a list of strings; element order is kept on the wire and counts for equals.
     */
    public List<String> userIds;
    /**
     * role and status are boxed so that null means the field is left out of the request rather
     * than sent as 0.
     */
    public Integer role;
    public Integer status;
    public String invitationToken;

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof UpdateGroupMembersRequest)) {
            return false;
        }
        final UpdateGroupMembersRequest updateGroupMembersRequest = (UpdateGroupMembersRequest)o;
        // Null-tolerant comparison per field; userIds use List.equals, so the same ids in another
        // order make two requests unequal.
        return (this.sessionId == updateGroupMembersRequest.sessionId || (this.sessionId != null && this.sessionId.equals(updateGroupMembersRequest.sessionId))) && (this.groupId == updateGroupMembersRequest.groupId || (this.groupId != null && this.groupId.equals(updateGroupMembersRequest.groupId))) && (this.userIds == updateGroupMembersRequest.userIds || (this.userIds != null && this.userIds.equals(updateGroupMembersRequest.userIds))) && (this.role == updateGroupMembersRequest.role || (this.role != null && this.role.equals(updateGroupMembersRequest.role))) && (this.status == updateGroupMembersRequest.status || (this.status != null && this.status.equals(updateGroupMembersRequest.status))) && (this.invitationToken == updateGroupMembersRequest.invitationToken || (this.invitationToken != null && this.invitationToken.equals(updateGroupMembersRequest.invitationToken)));
    }

    @Override
    public final int hashCode() {
        // Fold order follows field order; each step XORs in the field hash and then multiplies, so
        // even a null field, contributing 0, still moves the hash through the multiply.
        int hash = ((this.sessionId == null ? 0 : this.sessionId.hashCode()) ^ 0x1000193) * -2128831035;
        hash = (hash ^ (this.groupId == null ? 0 : this.groupId.hashCode())) * -2128831035;
        hash = (hash ^ (this.userIds == null ? 0 : this.userIds.hashCode())) * -2128831035;
        hash = (hash ^ (this.role == null ? 0 : this.role.hashCode())) * -2128831035;
        hash = (hash ^ (this.status == null ? 0 : this.status.hashCode())) * -2128831035;
        return (hash ^ (this.invitationToken == null ? 0 : this.invitationToken.hashCode())) * -2128831035;
    }

    @Override
    public final String toString() {
        return "UpdateGroupMembersRequest{sessionId=" + this.sessionId + ", groupId=" + this.groupId + ", userIds=" + this.userIds + ", role=" + this.role + ", status=" + this.status + ", invitationToken=" + this.invitationToken + "}";
    }

    public static void write(final Protocol protocol, final UpdateGroupMembersRequest updateGroupMembersRequest) {
        if (updateGroupMembersRequest.sessionId != null) {
            protocol.writeFieldHeader(1, (byte)11);
            protocol.writeString(updateGroupMembersRequest.sessionId);
        }
        if (updateGroupMembersRequest.groupId != null) {
            protocol.writeFieldHeader(2, (byte)11);
            protocol.writeString(updateGroupMembersRequest.groupId);
        }
        if (updateGroupMembersRequest.userIds != null) {
            // Field 3 uses code 15, paired with writeListHeader; the list header carries element
            // code 11 and the size, and exactly that many strings must follow. For userIds [a, b]
            // the output is header(3,15), listHeader(11,2), then a, then b.
            protocol.writeFieldHeader(3, (byte)15);
            protocol.writeListHeader((byte)11, updateGroupMembersRequest.userIds.size());
            final Iterator<String> iterator = updateGroupMembersRequest.userIds.iterator();
            while (iterator.hasNext()) {
                protocol.writeString(iterator.next());
            }
        }
        if (updateGroupMembersRequest.role != null) {
            protocol.writeFieldHeader(4, (byte)8);
            // The guard above ensures role is non-null, so the intValue unboxing cannot throw
            // here.
            protocol.writeInt(updateGroupMembersRequest.role.intValue());
        }
        if (updateGroupMembersRequest.status != null) {
            protocol.writeFieldHeader(5, (byte)8);
            protocol.writeInt(updateGroupMembersRequest.status.intValue());
        }
        if (updateGroupMembersRequest.invitationToken != null) {
            protocol.writeFieldHeader(6, (byte)11);
            protocol.writeString(updateGroupMembersRequest.invitationToken);
        }
        // Ends the struct; it must follow every field write.
        protocol.writeFieldStop();
    }
}
