/*
 * Decodes the server's is-following reply. read walks field headers until the stop marker and
 * fills result from field 1 when that field arrives as a map. Any other value is consumed by its
 * type, so the next header read starts in the right place.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.MapHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import java.util.HashMap;
import java.util.Map;

public final class IsFollowingResponse {
	public Map<String, Boolean> result;

	@Override
	public final String toString() {
		return "IsFollowingResponse{" +
			"result=" + this.result +
		"}";
	}

	/**
	 * Reads until the type-0 stop marker. Fields not sent, or sent with another type, stay null;
	 * unknown ids are skipped.
	 */
	public static IsFollowingResponse read(Protocol protocol) {
		IsFollowingResponse instance = new IsFollowingResponse();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 13) { // map
					MapHeader mapHeader = protocol.readMapHeader();
					// Each entry is a string key followed by a boolean, so the key is read first.
					// A repeated key keeps its last value, and a size of 0 yields an empty map
					// rather than null.
					Map<String, Boolean> map = new HashMap<String, Boolean>(mapHeader.size);
					for (int i = 0; i < mapHeader.size; ++i) {
						String key = protocol.readString();
						map.put(key, protocol.readBoolean());
					}
					instance.result = map;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
