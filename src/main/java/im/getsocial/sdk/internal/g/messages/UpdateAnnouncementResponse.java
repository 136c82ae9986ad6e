/*
 * Decodes the reply to an announcement update: read loops over field headers until the stop marker
 * and passes field 1, when it has type 12, to Announcement.read. Other ids, and field 1 with any
 * other type, are skipped via FieldSkipper. equals, hashCode and toString all work through the
 * single nested announcement.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

public final class UpdateAnnouncementResponse {
    /**
     * Left null unless field 1 arrived with type 12.
     */
    public Announcement announcement;

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof UpdateAnnouncementResponse)) {
            return false;
        }
        final UpdateAnnouncementResponse updateAnnouncementResponse = (UpdateAnnouncementResponse)o;
        // Relies on Announcement.equals; two null announcements also compare equal through the
        // reference test.
        return this.announcement == updateAnnouncementResponse.announcement || (this.announcement != null && this.announcement.equals(updateAnnouncementResponse.announcement));
    }

    @Override
    public final int hashCode() {
        int n = 0;
        if (this.announcement != null) {
            n = this.announcement.hashCode();
        }
        // A null announcement contributes 0 to the XOR, so all replies without one hash alike.
        return (n ^ 0x1000193) * -2128831035;
    }

    @Override
    public final String toString() {
        return "UpdateAnnouncementResponse{announcement=" + this.announcement + "}";
    }

    public static UpdateAnnouncementResponse read(final Protocol protocol) {
        final UpdateAnnouncementResponse updateAnnouncementResponse = new UpdateAnnouncementResponse();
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
                            // The loop resumes reading outer headers after whatever
                            // Announcement.read consumed; a repeated field 1 replaces the earlier
                            // announcement.
                            updateAnnouncementResponse.announcement = Announcement.read(protocol);
                            continue;
                        }
                        default: {
                            // A field 1 of the wrong type is skipped so it is not decoded as an
                            // announcement.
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
        return updateAnnouncementResponse;
    }
}
