/*
 * Decodes a user profile from a Protocol stream: an id, a display name and an avatar URL as
 * strings, a list of IdentityMessage structs, and a string-to-string property map. read walks the
 * id-tagged headers until the type-0 stop marker. Each identity goes to IdentityMessage.read,
 * which consumes one nested struct and returns, so the list loop reads exactly the count given in
 * the list header. toString prints all five fields and shows nulls as null.
 */
package im.getsocial.sdk.internal.rpc.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.MapHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import im.getsocial.sdk.internal.g.messages.IdentityMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A user as other users see it.
 */
public final class PublicUserMessage {
	public String id;
	public String displayName;
	public String avatarUrl;
	public List<IdentityMessage> identities;
	public Map<String, String> publicProperties;

	@Override
	public final String toString() {
		return "PublicUserMessage{" +
			"id=" + this.id +
			", displayName=" + this.displayName +
			", avatarUrl=" + this.avatarUrl +
			", identities=" + this.identities +
			", publicProperties=" + this.publicProperties +
		"}";
	}

	public static PublicUserMessage read(Protocol protocol) {
		PublicUserMessage instance = new PublicUserMessage();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 11) {
					instance.id = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 11) {
					instance.displayName = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 11) {
					instance.avatarUrl = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 4: if (field.type == 15) {
					// Field 4 is accepted only as type 15; a list sent as any other type is
					// skipped whole and identities stays null.
					final ListHeader listHeader = protocol.readListHeader();
					final List<IdentityMessage> list = new ArrayList<IdentityMessage>(listHeader.size);
					for (int i = 0; i < listHeader.size; ++i) {
						list.add(IdentityMessage.read(protocol));
					}
					instance.identities = list;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 5: if (field.type == 13) {
					final MapHeader mapHeader = protocol.readMapHeader();
					final Map<String, String> map = new HashMap<String, String>(mapHeader.size);
					for (int i = 0; i < mapHeader.size; ++i) {
						// Each entry is read as key then value, so a header count of 2 reads four
						// strings in the order key, value, key, value. A repeated key keeps its
						// last value.
						final String key = protocol.readString();
						map.put(key, protocol.readString());
					}
					instance.publicProperties = map;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
