/*
 * Reads an enabled flag (id 1, type 2) and a language string (id 2, type 11) from a Protocol
 * stream until the type-0 stop marker. Unknown ids and mistyped fields are skipped through
 * FieldSkipper. As a result, enabled stays null rather than false when the stream leaves it out.
 */
package im.getsocial.sdk.internal.rpc.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

public final class NotificationSettingsMessage {
	public Boolean enabled;
	public String language;

	public static NotificationSettingsMessage read(Protocol protocol) {
		NotificationSettingsMessage instance = new NotificationSettingsMessage();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 2) {
					instance.enabled = protocol.readBoolean();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 11) {
					instance.language = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
