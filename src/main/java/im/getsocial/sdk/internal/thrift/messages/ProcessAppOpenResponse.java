/*
 * Decodes the reply to app-open processing into five nullable fields: a token, the referring user
 * and channel ids, a first-match flag and a string map of link parameters. read dispatches on each
 * field id and accepts the value only when its wire type matches. Otherwise it consumes the value
 * by type, so the next header read stays aligned. SdkAuthAllInOneResponse reads this same type as
 * its field 2.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.MapHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import java.util.HashMap;
import java.util.Map;

public final class ProcessAppOpenResponse {
	public String token;
	public String referrerUserId;
	public String referrerChannelId;
	/**
	 * Boxed, so null tells an absent id 4 apart from a false sent by the server.
	 */
	public Boolean isFirstMatch;
	public Map<String, String> linkParams;

	@Override
	public final String toString() {
		return "ProcessAppOpenResponse{" +
			"token=" + this.token +
			", referrerUserId=" + this.referrerUserId +
			", referrerChannelId=" + this.referrerChannelId +
			", isFirstMatch=" + this.isFirstMatch +
			", linkParams=" + this.linkParams +
		"}";
	}

	/**
	 * Reads until the type-0 stop marker. Fields not sent, or sent with another type, stay null;
	 * unknown ids are skipped.
	 */
	public static ProcessAppOpenResponse read(Protocol protocol) {
		ProcessAppOpenResponse instance = new ProcessAppOpenResponse();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 11) { // string
					instance.token = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 11) { // string
					instance.referrerUserId = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 11) { // string
					instance.referrerChannelId = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 4: if (field.type == 2) { // bool
					instance.isFirstMatch = protocol.readBoolean();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// Keys and values are both strings, read pairwise in wire order. A repeated key
				// keeps the later value, and a size of 0 yields an empty map, not null.
				case 5: if (field.type == 13) { // map
					MapHeader mapHeader = protocol.readMapHeader();
					Map<String, String> map = new HashMap<String, String>(mapHeader.size);
					for (int i = 0; i < mapHeader.size; ++i) {
						String key = protocol.readString();
						map.put(key, protocol.readString());
					}
					instance.linkParams = map;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
