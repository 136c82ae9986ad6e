/*
 * Decodes a notifications page: a list of `NotificationMessage`, a next-page cursor string, a map
 * from string key to `PublicUserMessage`, and an i32 total count. `read` walks the field headers
 * and decodes a field only when both id and type match. It skips all other fields with
 * `FieldSkipper` and stops at the type-0 marker, returning the filled instance. Any field can be
 * null, so callers need to test each one.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.MapHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import im.getsocial.sdk.internal.protocol.messages.NotificationMessage;
import im.getsocial.sdk.internal.rpc.messages.PublicUserMessage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GetNotificationsResponse {
	public List<NotificationMessage> notifications;
	public String nextCursor;
	/**
	 * Keys are read as plain strings. Nothing here checks that every notification has a matching
	 * entry.
	 */
	public Map<String, PublicUserMessage> origins;
	public Integer totalCount;

	@Override
	public final String toString() {
		return "GetNotificationsResponse{" +
			"notifications=" + this.notifications +
			", nextCursor=" + this.nextCursor +
			", origins=" + this.origins +
			", totalCount=" + this.totalCount +
		"}";
	}

	/**
	 * Reads until the type-0 stop marker. Fields not sent, or sent with another type, stay null;
	 * unknown ids are skipped.
	 */
	public static GetNotificationsResponse read(Protocol protocol) {
		GetNotificationsResponse instance = new GetNotificationsResponse();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 15) { // list
					ListHeader listHeader = protocol.readListHeader();
					List<NotificationMessage> list = new ArrayList<NotificationMessage>(listHeader.size);
					for (int i = 0; i < listHeader.size; ++i) {
						list.add(NotificationMessage.read(protocol));
					}
					instance.notifications = list;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 11) { // string
					instance.nextCursor = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 13) { // map
					// The header count drives the loop: each round reads a key string and then one
					// `PublicUserMessage`. For a header size of 2, exactly two key-value pairs are
					// consumed. A repeated key leaves fewer map entries than the header stated.
					MapHeader mapHeader = protocol.readMapHeader();
					Map<String, PublicUserMessage> map = new HashMap<String, PublicUserMessage>(mapHeader.size);
					for (int i = 0; i < mapHeader.size; ++i) {
						String key = protocol.readString();
						map.put(key, PublicUserMessage.read(protocol));
					}
					instance.origins = map;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 4: if (field.type == 8) { // i32
					instance.totalCount = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
