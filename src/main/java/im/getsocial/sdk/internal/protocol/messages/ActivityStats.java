/*
 * Decodes an activity's counters from the protocol stream. likes and comments arrive as ints in
 * fields 1 and 4, reactions as a string-to-int map in field 2, and followers as a string list in
 * field 3. Each field stays null when it is absent, so a count of zero and a missing count differ.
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

public final class ActivityStats {
	public Integer likes;
	public Map<String, Integer> reactions;
	public List<String> followers;
	public Integer comments;

	public static ActivityStats read(Protocol protocol) {
		ActivityStats instance = new ActivityStats();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 8) {
					instance.likes = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// Each reaction pair is a string key followed by an int count. A repeated key
				// keeps the last count read.
				case 2: if (field.type == 13) {
					final MapHeader mapHeader = protocol.readMapHeader();
					final Map<String, Integer> map = new HashMap<String, Integer>(mapHeader.size);
					for (int i = 0; i < mapHeader.size; ++i) {
						final String key = protocol.readString();
						map.put(key, protocol.readInt());
					}
					instance.reactions = map;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// The list header's size both presizes the ArrayList and bounds the loop, and the
				// strings keep their stream order.
				case 3: if (field.type == 15) {
					final ListHeader listHeader = protocol.readListHeader();
					final List<String> list = new ArrayList<String>(listHeader.size);
					for (int i = 0; i < listHeader.size; ++i) {
						list.add(protocol.readString());
					}
					instance.followers = list;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 4: if (field.type == 8) {
					instance.comments = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
