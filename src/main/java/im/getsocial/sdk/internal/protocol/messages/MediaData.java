/*
 * Converts an image URL and a video URL to and from a field-tagged Protocol stream. write emits
 * each non-null string as a header (id 1 or 2, type 11) followed by the string, then closes with a
 * stop marker. read consumes headers until that marker and accepts exactly the ids and types that
 * write uses, so null fields stay null on both sides.
 */
package im.getsocial.sdk.internal.protocol.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

/**
 * A media attachment on the wire: the URL of an image or of a video.
 */
public final class MediaData {
	public String image;
	public String video;

	public static void write(Protocol protocol, MediaData object) {
		if (object.image != null) {
			protocol.writeFieldHeader(1, (byte) 11);
			protocol.writeString(object.image);
		}
		if (object.video != null) {
			protocol.writeFieldHeader(2, (byte) 11);
			protocol.writeString(object.video);
		}
		protocol.writeFieldStop();
	}

	public static MediaData read(Protocol protocol) {
		MediaData instance = new MediaData();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 11) {
					instance.image = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 11) {
					instance.video = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// Unknown ids are skipped whole, so the fields after them still line up.
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
