/*
 * A button on an activity: a title string and the action it triggers. It is written and read with
 * id 1 for the title and id 2 for the nested ActionData.
 */
package im.getsocial.sdk.internal.protocol.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

public final class ActivityButtonData {
	public String title;
	public ActionData action;

	public static void write(Protocol protocol, ActivityButtonData object) {
		if (object.title != null) {
			protocol.writeFieldHeader(1, (byte) 11);
			protocol.writeString(object.title);
		}
		if (object.action != null) {
			// The header of type 12 goes first. ActionData.write then emits the nested fields and
			// ends them with its own writeFieldStop, separate from the one that closes this struct
			// below.
			protocol.writeFieldHeader(2, (byte) 12);
			ActionData.write(protocol, object.action);
		}
		protocol.writeFieldStop();
	}

	public static ActivityButtonData read(Protocol protocol) {
		ActivityButtonData instance = new ActivityButtonData();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 11) {
					instance.title = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 12) {
					instance.action = ActionData.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
