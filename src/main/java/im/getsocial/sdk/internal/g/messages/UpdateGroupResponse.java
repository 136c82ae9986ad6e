/*
 * Decodes the reply to a group update: read walks field headers until the stop marker and decodes
 * field 1 through Group.read when its type is 12. Other ids, and field 1 with any other type, are
 * skipped with FieldSkipper. equals and hashCode depend only on the nested group.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

public final class UpdateGroupResponse {
    /**
     * Null unless field 1 arrived as a nested struct.
     */
    public Group group;

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof UpdateGroupResponse)) {
            return false;
        }
        final UpdateGroupResponse updateGroupResponse = (UpdateGroupResponse)o;
        // Equality rests on Group.equals; the reference test also makes two null groups equal.
        return this.group == updateGroupResponse.group || (this.group != null && this.group.equals(updateGroupResponse.group));
    }

    @Override
    public final int hashCode() {
        int n = 0;
        if (this.group != null) {
            n = this.group.hashCode();
        }
        // A null group contributes 0, so all replies without a group hash alike.
        return (n ^ 0x1000193) * -2128831035;
    }

    @Override
    public final String toString() {
        return "UpdateGroupResponse{group=" + this.group + "}";
    }

    public static UpdateGroupResponse read(final Protocol protocol) {
        final UpdateGroupResponse updateGroupResponse = new UpdateGroupResponse();
        while (true) {
            final FieldHeader fieldHeader = protocol.readFieldHeader();
            // a field type of 0 marks the end of the struct
            if (fieldHeader.type == 0) {
                break;
            }
            switch (fieldHeader.id) {
                case 1: {
                    switch (fieldHeader.type) {
                        case 12: {
                            // A repeated field 1 overwrites the earlier group; reading resumes
                            // with the next outer header after Group.read returns.
                            updateGroupResponse.group = Group.read(protocol);
                            continue;
                        }
                        default: {
                            // A field 1 of another type is skipped rather than handed to
                            // Group.read.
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
        return updateGroupResponse;
    }
}
