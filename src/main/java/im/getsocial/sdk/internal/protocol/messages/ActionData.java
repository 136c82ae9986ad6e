/*
 * Carries an action as a type string plus a string-to-string data map. It is written to and read
 * from the protocol stream with the same ids: 1 for type as type 11, and 2 for data as type 13.
 * ActivityButtonData nests it as its field 2.
 */
package im.getsocial.sdk.internal.protocol.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.MapHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

import java.util.HashMap;
import java.util.Map;

public final class ActionData {
	public String type;
	public Map<String, String> data;

	public static void write(Protocol protocol, ActionData object) {
		if (object.type != null) {
			protocol.writeFieldHeader(1, (byte) 11);
			protocol.writeString(object.type);
		}
		if (object.data != null) {
			protocol.writeFieldHeader(2, (byte) 13);
			// The map header states the key and value types, both 11 for strings, and the entry
			// count, so the reader knows how many pairs follow. Each entry is then written key
			// first and value second.
			protocol.writeMapHeader((byte) 11, (byte) 11, object.data.size());
			for (Map.Entry<String, String> entry : object.data.entrySet()) {
				protocol.writeString(entry.getKey());
				protocol.writeString(entry.getValue());
			}
		}
		protocol.writeFieldStop();
	}

	public static ActionData read(Protocol protocol) {
		ActionData instance = new ActionData();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 11) {
					instance.type = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// Pairs are read back in the key-then-value order that write uses. An empty map
				// reads back as an empty HashMap, not null.
				case 2: if (field.type == 13) {
					final MapHeader mapHeader = protocol.readMapHeader();
					final Map<String, String> map = new HashMap<String, String>(mapHeader.size);
					for (int i = 0; i < mapHeader.size; ++i) {
						final String key = protocol.readString();
						map.put(key, protocol.readString());
					}
					instance.data = map;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
