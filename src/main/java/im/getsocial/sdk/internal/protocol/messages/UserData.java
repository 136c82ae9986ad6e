/*
 * Decodes a user record from a Protocol stream: an id, a name, an avatar, a string-to-string
 * property map and a list of role strings. toString prints every field. read dispatches on each
 * header's id until the type-0 stop marker. It accepts a field only when its type matches (11 for
 * strings, 13 for the map, 15 for the list) and skips everything else through FieldSkipper.
 */
package im.getsocial.sdk.internal.protocol.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.MapHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserData {
	public String id;
	public String name;
	public String avatar;
	public Map<String, String> properties;
	public List<String> roles;

	@Override
	public final String toString() {
		return "UserData{" +
			"id=" + this.id +
			", name=" + this.name +
			", avatar=" + this.avatar +
			", properties=" + this.properties +
			", roles=" + this.roles +
		"}";
	}

	public static UserData read(Protocol protocol) {
		UserData instance = new UserData();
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
					instance.name = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 11) {
					instance.avatar = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 4: if (field.type == 13) {
					// Map entries arrive as a key string followed by a value string. The HashMap
					// is presized to the header count, and a repeated key keeps its last value.
					final MapHeader mapHeader = protocol.readMapHeader();
					final Map<String, String> map = new HashMap<String, String>(mapHeader.size);
					for (int i = 0; i < mapHeader.size; ++i) {
						final String key = protocol.readString();
						map.put(key, protocol.readString());
					}
					instance.properties = map;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 5: if (field.type == 15) {
					// Roles keep their wire order and any duplicates because they go into an
					// ArrayList. A count of 0 gives an empty list, which is distinct from the null
					// left when field 5 is absent.
					final ListHeader listHeader = protocol.readListHeader();
					final List<String> list = new ArrayList<String>(listHeader.size);
					for (int i = 0; i < listHeader.size; ++i) {
						list.add(protocol.readString());
					}
					instance.roles = list;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
