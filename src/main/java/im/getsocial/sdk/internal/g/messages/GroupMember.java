/*
 * Decodes a group member from the protocol stream: the member's user data and membership data,
 * each a nested struct read by its own class. There is no write method here, so the class is only
 * read.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import im.getsocial.sdk.internal.protocol.messages.MembershipData;
import im.getsocial.sdk.internal.protocol.messages.UserData;

public final class GroupMember {
	public UserData user;
	public MembershipData membership;

	public static GroupMember read(Protocol protocol) {
		GroupMember instance = new GroupMember();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			// Field 1 holds the user and field 2 the membership. Each is kept only when its type
			// is 12, a nested struct. Other fields are skipped, and an absent field leaves its
			// member null.
			switch (field.id) {
				case 1: if (field.type == 12) {
					instance.user = UserData.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 12) {
					instance.membership = MembershipData.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
