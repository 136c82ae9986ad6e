/*
 * Reads three strings from a Protocol stream: a name (id 1), an icon URL (id 2) and a store URL
 * (id 3), each of type 11. The loop ends at the type-0 stop marker. Any other id, or one of these
 * ids sent with another type, is skipped by FieldSkipper and the matching field stays null.
 */
package im.getsocial.sdk.internal.rpc.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

public final class AppConfigMessage {
	public String name;
	public String iconUrl;
	public String storeUrl;

	public static AppConfigMessage read(Protocol protocol) {
		AppConfigMessage instance = new AppConfigMessage();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 11) {
					instance.name = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 11) {
					instance.iconUrl = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 11) {
					instance.storeUrl = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
