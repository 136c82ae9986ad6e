/*
 * Decodes the reply to an activity update: read walks field headers until the stop marker and
 * hands field 1, when it is a nested struct, to ActivityMessage.read. Other ids, and field 1 with
 * any other type, go to FieldSkipper so decoding stays aligned. equals and hashCode delegate to
 * the nested activity's own methods.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

public final class UpdateActivityResponse {
    /**
     * Null when the stream had no struct-typed field 1.
     */
    public ActivityMessage activity;

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof UpdateActivityResponse)) {
            return false;
        }
        final UpdateActivityResponse updateActivityResponse = (UpdateActivityResponse)o;
        // Equality rests on ActivityMessage.equals, so two replies compare equal whenever their
        // decoded activities do, or both are null.
        return this.activity == updateActivityResponse.activity || (this.activity != null && this.activity.equals(updateActivityResponse.activity));
    }

    @Override
    public final int hashCode() {
        int n = 0;
        if (this.activity != null) {
            n = this.activity.hashCode();
        }
        // A null activity contributes 0, so every reply without an activity shares one hash.
        return (n ^ 0x1000193) * -2128831035;
    }

    @Override
    public final String toString() {
        return "UpdateActivityResponse{activity=" + this.activity + "}";
    }

    public static UpdateActivityResponse read(final Protocol protocol) {
        final UpdateActivityResponse updateActivityResponse = new UpdateActivityResponse();
        while (true) {
            final FieldHeader fieldHeader = protocol.readFieldHeader();
            // a field type of 0 marks the end of the struct
            if (fieldHeader.type == 0) {
                break;
            }
            switch (fieldHeader.id) {
                case 1: {
                    switch (fieldHeader.type) {
                        // Type 12 is a nested struct, so decoding is handed to ActivityMessage.read,
                        // which consumes it up to its own stop marker.
                        case 12: {
                            updateActivityResponse.activity = ActivityMessage.read(protocol);
                            continue;
                        }
                        default: {
                            // A field 1 whose type is not 12 is skipped rather than passed to
                            // ActivityMessage.read, which expects a nested struct.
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
        return updateActivityResponse;
    }
}
