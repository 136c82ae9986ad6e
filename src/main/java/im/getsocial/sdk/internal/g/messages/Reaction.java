/*
 * Reads one reaction from the protocol stream. Field 1 is a nested struct decoded by
 * UserReference.read and kept as reaction. Field 2 is a list of strings kept as users.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import im.getsocial.sdk.internal.network.messages.UserReference;

import java.util.ArrayList;
import java.util.List;

public final class Reaction {
	public UserReference reaction;
	public List<String> users;

	public static Reaction read(Protocol protocol) {
		Reaction instance = new Reaction();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 12) {
					instance.reaction = UserReference.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// Type 15 is a list: its header gives the count, and that many strings follow,
				// read in order. A count of 0 gives an empty list, while a missing field leaves
				// users null.
				case 2: if (field.type == 15) {
					final ListHeader listHeader = protocol.readListHeader();
					final List<String> list = new ArrayList<String>(listHeader.size);
					for (int i = 0; i < listHeader.size; ++i) {
						list.add(protocol.readString());
					}
					instance.users = list;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
