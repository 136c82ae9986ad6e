/*
 * Wraps one activity read from the protocol stream. Field 1, a nested struct, is decoded by
 * ActivityMessage.read and kept; every other field is skipped.
 */
package im.getsocial.sdk.internal.protocol.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import im.getsocial.sdk.internal.g.messages.ActivityMessage;

public final class ActivityItem {
	public ActivityMessage activity;

	public static ActivityItem read(Protocol protocol) {
		ActivityItem instance = new ActivityItem();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				// If the field is missing or not of type 12, activity stays null, so the wrapper
				// can come back empty.
				case 1: if (field.type == 12) {
					instance.activity = ActivityMessage.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
