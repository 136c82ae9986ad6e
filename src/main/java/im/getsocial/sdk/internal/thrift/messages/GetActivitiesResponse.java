/*
 * Decodes a page of activities from the Protocol stream: an ActivityMessage list, a paging string,
 * a map from string key to UserData, and a list of ActivityOrganicData. Each field id is matched
 * against its expected wire type and parsed with the element type's own read method, and the
 * fields may arrive in any order.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.MapHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import im.getsocial.sdk.internal.g.messages.ActivityMessage;
import im.getsocial.sdk.internal.protocol.messages.ActivityOrganicData;
import im.getsocial.sdk.internal.protocol.messages.UserData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GetActivitiesResponse {
	public List<ActivityMessage> activities;
	public String paging;
	public Map<String, UserData> users;
	public List<ActivityOrganicData> organics;

	@Override
	public final String toString() {
		return "GetActivitiesResponse{" +
			"activities=" + this.activities +
			", paging=" + this.paging +
			", users=" + this.users +
			", organics=" + this.organics +
		"}";
	}

	/**
	 * Reads until the type-0 stop marker. Fields not sent, or sent with another type, stay null;
	 * unknown ids are skipped.
	 */
	public static GetActivitiesResponse read(Protocol protocol) {
		GetActivitiesResponse instance = new GetActivitiesResponse();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			if (field.type == 0) {
				break;
			}
			// The cases are independent; if an id repeats, the later value replaces the earlier
			// one, because each case assigns a freshly built collection or string.
			switch (field.id) {
				case 1: if (field.type == 15) { // list
					ListHeader listHeader = protocol.readListHeader();
					// Capacity comes from the header count; a negative count makes the ArrayList
					// constructor throw IllegalArgumentException, and a count of zero gives an
					// empty list rather than null.
					List<ActivityMessage> list = new ArrayList<ActivityMessage>(listHeader.size);
					for (int i = 0; i < listHeader.size; ++i) {
						list.add(ActivityMessage.read(protocol));
					}
					instance.activities = list;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 11) { // string
					// paging is kept as the raw string from the reply; nothing here parses it.
					instance.paging = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 13) { // map
					MapHeader mapHeader = protocol.readMapHeader();
					Map<String, UserData> map = new HashMap<String, UserData>(mapHeader.size);
					for (int i = 0; i < mapHeader.size; ++i) {
						String key = protocol.readString();
						// The key is read before UserData.read consumes its value, matching the
						// key-value order on the wire; a repeated key keeps the last value.
						map.put(key, UserData.read(protocol));
					}
					instance.users = map;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 4: if (field.type == 15) { // list
					ListHeader listHeader = protocol.readListHeader();
					List<ActivityOrganicData> list = new ArrayList<ActivityOrganicData>(listHeader.size);
					for (int i = 0; i < listHeader.size; ++i) {
						list.add(ActivityOrganicData.read(protocol));
					}
					instance.organics = list;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
