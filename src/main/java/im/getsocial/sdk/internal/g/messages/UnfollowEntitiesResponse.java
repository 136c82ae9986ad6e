/*
 * Holds the reply to an unfollow call, a single optional count decoded from a protocol stream by
 * read, with value-based equals and hashCode. read fills a fresh instance field by field until the
 * stop marker, so a reply without field 1 leaves the count null rather than zero.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

public final class UnfollowEntitiesResponse {
    /**
     * Null when the stream carried no field 1, or carried it with a type other than 8; boxed so
     * that absence stays distinct from a count of zero.
     */
    public Integer totalFollowedEntitiesCount;

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof UnfollowEntitiesResponse)) {
            return false;
        }
        final UnfollowEntitiesResponse unfollowEntitiesResponse = (UnfollowEntitiesResponse)obj;
        // The reference test covers both-null and same-object; otherwise Integer.equals compares
        // values, so two separately decoded counts of 5 compare equal even when they are distinct
        // boxes.
        return this.totalFollowedEntitiesCount == unfollowEntitiesResponse.totalFollowedEntitiesCount || (this.totalFollowedEntitiesCount != null && this.totalFollowedEntitiesCount.equals(unfollowEntitiesResponse.totalFollowedEntitiesCount));
    }

    @Override
    public final int hashCode() {
        int n = 0;
        if (this.totalFollowedEntitiesCount != null) {
            n = this.totalFollowedEntitiesCount.hashCode();
        }
        // A null count contributes 0 before the XOR and multiply, so every instance with a null
        // count hashes to the same value.
        return (n ^ 0x1000193) * -2128831035;
    }

    @Override
    public final String toString() {
        return "UnfollowEntitiesResponse{totalFollowedEntitiesCount=" + this.totalFollowedEntitiesCount + "}";
    }

    public static UnfollowEntitiesResponse read(final Protocol protocol) {
        final UnfollowEntitiesResponse unfollowEntitiesResponse = new UnfollowEntitiesResponse();
        while (true) {
            final FieldHeader fieldHeader = protocol.readFieldHeader();
            // a field type of 0 marks the end of the struct
            if (fieldHeader.type == 0) {
                break;
            }
            switch (fieldHeader.id) {
                case 1: {
                    switch (fieldHeader.type) {
                        case 8: {
                            // If field 1 appears twice in one stream, the later value overwrites
                            // the earlier one.
                            unfollowEntitiesResponse.totalFollowedEntitiesCount = protocol.readInt();
                            continue;
                        }
                        default: {
                            // A field 1 of an unexpected type is skipped whole rather than read as
                            // an int, so the next header is read from the right position.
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
        return unfollowEntitiesResponse;
    }
}
