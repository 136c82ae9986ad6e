/*
 * Decodes the reply to a member update: read loops over field headers until the stop marker, and
 * when field 1 arrives as a list it reads a list header and then that many elements through
 * GroupMember.read. Anything else is skipped via FieldSkipper. equals and hashCode then compare
 * the resulting list element by element.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

import java.util.ArrayList;
import java.util.List;

public final class UpdateGroupMembersResponse {
    /**
     * Null when field 1 was absent or not a list; an empty list, not null, when the list header
     * has size 0.
     */
    public List<GroupMember> members;

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof UpdateGroupMembersResponse)) {
            return false;
        }
        final UpdateGroupMembersResponse updateGroupMembersResponse = (UpdateGroupMembersResponse)o;
        // List.equals compares element by element in order, using GroupMember.equals for each
        // pair.
        return this.members == updateGroupMembersResponse.members || (this.members != null && this.members.equals(updateGroupMembersResponse.members));
    }

    @Override
    public final int hashCode() {
        int n = 0;
        if (this.members != null) {
            n = this.members.hashCode();
        }
        return (n ^ 0x1000193) * -2128831035;
    }

    @Override
    public final String toString() {
        return "UpdateGroupMembersResponse{members=" + this.members + "}";
    }

    public static UpdateGroupMembersResponse read(final Protocol protocol) {
        final UpdateGroupMembersResponse updateGroupMembersResponse = new UpdateGroupMembersResponse();
        while (true) {
            final FieldHeader fieldHeader = protocol.readFieldHeader();
            // a field type of 0 marks the end of the struct
            if (fieldHeader.type == 0) {
                break;
            }
            switch (fieldHeader.id) {
                case 1: {
                    switch (fieldHeader.type) {
                        case 15: {
                            final ListHeader listHeader = protocol.readListHeader();
                            // The list is sized from the header count; a size of 3 leads to
                            // exactly three GroupMember.read calls before the next outer header is
                            // read.
                            final List<GroupMember> list = new ArrayList<>(listHeader.size);
                            for (int i = 0; i < listHeader.size; ++i) {
                                list.add(GroupMember.read(protocol));
                            }
                            // Assigned only after the whole list is read; a repeated field 1
                            // replaces the earlier list rather than appending to it.
                            updateGroupMembersResponse.members = list;
                            continue;
                        }
                        default: {
                            // A field 1 that is not a list is skipped, so its bytes are not read
                            // as a list header.
                            FieldSkipper.skip(protocol, fieldHeader.type);
                            continue;
                        }
                    }
                }
                default: {
                    // unknown fields are skipped
                    FieldSkipper.skip(protocol, fieldHeader.type);
                    continue;
                }
            }
        }
        return updateGroupMembersResponse;
    }
}
