package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

/**
 * Carries no fields of its own; read() skips whatever the struct holds up to its stop marker.
 */
public final class Announcement {

	public static Announcement read(Protocol protocol) {
		Announcement instance = new Announcement();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			// Each field is skipped by its own type, so the stream stays aligned for whatever
			// follows this struct.
			FieldSkipper.skip(protocol, field.type);
		}
		return instance;
	}
}
