/*
 * Decodes a settings struct from the protocol stream; Topic.read reaches it through field 9. There
 * is no write method. Three of the five fields are maps, each read as a header with the pair count
 * followed by that many key-value pairs. The two flags are type 2 booleans.
 */
package im.getsocial.sdk.internal.protocol.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.MapHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of a topic or group. actionFlags and roleActions are keyed by ActionTypeValue numbers;
 * roleActions holds MemberRoleValue numbers.
 */
public final class CommunitiesSettingsData {
	public Map<Integer, Boolean> actionFlags;
	public Map<String, String> feedOptions;
	public Boolean enabledFlag;
	public Boolean visibility;
	public Map<Integer, Integer> roleActions;

	public static CommunitiesSettingsData read(Protocol protocol) {
		CommunitiesSettingsData instance = new CommunitiesSettingsData();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				// Keys are ints and values are booleans. A key with no ActionTypeValue constant,
				// such as 1, still lands in the map, because the raw number is kept.
				case 1: if (field.type == 13) {
					final MapHeader mapHeader = protocol.readMapHeader();
					final Map<Integer, Boolean> map = new HashMap<Integer, Boolean>(mapHeader.size);
					for (int i = 0; i < mapHeader.size; ++i) {
						final Integer key = protocol.readInt();
						map.put(key, protocol.readBoolean());
					}
					instance.actionFlags = map;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// feedOptions is the only string-to-string map here. With a duplicate key the
				// later value replaces the earlier one.
				case 2: if (field.type == 13) {
					final MapHeader mapHeader = protocol.readMapHeader();
					final Map<String, String> map = new HashMap<String, String>(mapHeader.size);
					for (int i = 0; i < mapHeader.size; ++i) {
						final String key = protocol.readString();
						map.put(key, protocol.readString());
					}
					instance.feedOptions = map;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 2) {
					instance.enabledFlag = protocol.readBoolean();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 4: if (field.type == 2) {
					instance.visibility = protocol.readBoolean();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// Both key and value are read as ints, key first. A count of 0 yields an empty
				// map, while an absent field leaves roleActions null.
				case 5: if (field.type == 13) {
					final MapHeader mapHeader = protocol.readMapHeader();
					final Map<Integer, Integer> map = new HashMap<Integer, Integer>(mapHeader.size);
					for (int i = 0; i < mapHeader.size; ++i) {
						final Integer key = protocol.readInt();
						map.put(key, protocol.readInt());
					}
					instance.roleActions = map;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
