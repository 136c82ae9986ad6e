/*
 * Decodes one record about a referred user: the user as a nested struct, an event name, eventDate
 * as an i64 and a string map of event details. read loops over field headers until the stop marker
 * and keeps a value only when both its id and its wire type match. It hands struct parsing for
 * field 1 to PublicUserMessage.read on the same protocol.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.MapHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import im.getsocial.sdk.internal.rpc.messages.PublicUserMessage;
import java.util.HashMap;
import java.util.Map;

public final class ReferredUserData {
	public PublicUserMessage user;
	public String event;
	public Long eventDate;
	public Map<String, String> eventData;

	@Override
	public final String toString() {
		return "ReferredUserData{" +
			"user=" + this.user +
			", event=" + this.event +
			", eventDate=" + this.eventDate +
			", eventData=" + this.eventData +
		"}";
	}

	/**
	 * Reads until the type-0 stop marker. Fields not sent, or sent with another type, stay null;
	 * unknown ids are skipped.
	 */
	public static ReferredUserData read(Protocol protocol) {
		ReferredUserData instance = new ReferredUserData();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 12) { // struct
					// Parsing continues on the shared protocol, so after the nested user struct
					// this loop resumes at whichever header follows it.
					instance.user = PublicUserMessage.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 11) { // string
					instance.event = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 10) { // i64
					instance.eventDate = protocol.readLong();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 4: if (field.type == 13) { // map
					MapHeader mapHeader = protocol.readMapHeader();
					// Entries arrive as a string key followed by a string value, so the key is
					// read first. A duplicate key keeps the last value, and a size of 0 gives an
					// empty map rather than null.
					Map<String, String> map = new HashMap<String, String>(mapHeader.size);
					for (int i = 0; i < mapHeader.size; ++i) {
						String key = protocol.readString();
						map.put(key, protocol.readString());
					}
					instance.eventData = map;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
