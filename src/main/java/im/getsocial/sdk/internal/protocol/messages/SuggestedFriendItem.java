/*
 * Reads a suggested user and an int score from a Protocol stream. The user field (id 1, type 12)
 * is decoded by UserData.read, which consumes the nested struct through its own stop marker. The
 * score is id 2, type 8. Mismatched or unknown fields are skipped and leave nulls.
 */
package im.getsocial.sdk.internal.protocol.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

public final class SuggestedFriendItem {
	public UserData user;
	public Integer score;

	public static SuggestedFriendItem read(Protocol protocol) {
		SuggestedFriendItem instance = new SuggestedFriendItem();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 12) {
					instance.user = UserData.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 8) {
					instance.score = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
