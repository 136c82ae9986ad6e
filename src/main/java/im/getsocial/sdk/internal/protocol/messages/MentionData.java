/*
 * Reads a mention from a Protocol stream: the mentioned user id, an int position, the text and an
 * int type code. Fields arrive as id-tagged headers in any order until a type-0 stop marker. A
 * repeated id overwrites the earlier value, and absent or mistyped fields stay null.
 */
package im.getsocial.sdk.internal.protocol.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

/**
 * typeValue holds a MentionTypeValue number.
 */
public final class MentionData {
	public String userId;
	public Integer position;
	public String text;
	public Integer typeValue;

	public static MentionData read(Protocol protocol) {
		MentionData instance = new MentionData();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 11) {
					instance.userId = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 8) {
					instance.position = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 11) {
					instance.text = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 4: if (field.type == 8) {
					// Kept as the raw int, so a code with no MentionTypeValue constant still reads
					// without error.
					instance.typeValue = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
