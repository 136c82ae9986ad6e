/*
 * Decodes the sign-in reply. It carries the session token, server time, the signed-in user,
 * notification settings, a test-device flag, a feature list, app configuration, upload settings, a
 * config string, app properties and a device id. read runs one loop over field headers until the
 * stop marker and maps ids 1 to 13 onto the fields in declaration order. Primitives are read
 * directly, and the four nested structs go to their own readers on the same protocol.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.MapHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import im.getsocial.sdk.internal.g.messages.PrivateUserMessage;
import im.getsocial.sdk.internal.rpc.messages.AppConfigMessage;
import im.getsocial.sdk.internal.rpc.messages.ChunkSizesMessage;
import im.getsocial.sdk.internal.rpc.messages.NotificationSettingsMessage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SdkAuthResponse {
	/**
	 * Ids 1 and 2 hold the session token as a string and the server time as an i64. The time is
	 * boxed, so null marks an absent value.
	 */
	public String sessionToken;
	public Long serverTime;
	public PrivateUserMessage user;
	public NotificationSettingsMessage notificationSettings;
	public Boolean testDevice;
	/**
	 * Id 6 is a string list; duplicates and order are kept as received.
	 */
	public List<String> features;
	public AppConfigMessage appConfig;
	public String uploadUrl;
	/**
	 * Id 9 arrives as an i64 and no range check happens here, so any 64-bit value is accepted.
	 */
	public Long maxUploadSize;
	public ChunkSizesMessage chunkSizes;
	public String config;
	/**
	 * Id 12 is a string map; a repeated key keeps its last value.
	 */
	public Map<String, String> appProperties;
	public String deviceId;

	@Override
	public final String toString() {
		return "SdkAuthResponse{" +
			"sessionToken=" + this.sessionToken +
			", serverTime=" + this.serverTime +
			", user=" + this.user +
			", notificationSettings=" + this.notificationSettings +
			", testDevice=" + this.testDevice +
			", features=" + this.features +
			", appConfig=" + this.appConfig +
			", uploadUrl=" + this.uploadUrl +
			", maxUploadSize=" + this.maxUploadSize +
			", chunkSizes=" + this.chunkSizes +
			", config=" + this.config +
			", appProperties=" + this.appProperties +
			", deviceId=" + this.deviceId +
		"}";
	}

	/**
	 * Reads until the type-0 stop marker. Fields not sent, or sent with another type, stay null;
	 * unknown ids are skipped.
	 */
	public static SdkAuthResponse read(Protocol protocol) {
		SdkAuthResponse instance = new SdkAuthResponse();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 11) { // string
					instance.sessionToken = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 10) { // i64
					instance.serverTime = protocol.readLong();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 12) { // struct
					// Struct fields delegate to the nested reader. Because it shares the protocol,
					// the next loop pass reads the header that follows the nested struct.
					instance.user = PrivateUserMessage.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 4: if (field.type == 12) { // struct
					instance.notificationSettings = NotificationSettingsMessage.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 5: if (field.type == 2) { // bool
					instance.testDevice = protocol.readBoolean();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 6: if (field.type == 15) { // list
					ListHeader listHeader = protocol.readListHeader();
					// The ArrayList is sized from the header up front, and elements are appended
					// in wire order. A size of 0 gives an empty list rather than null.
					List<String> list = new ArrayList<String>(listHeader.size);
					for (int i = 0; i < listHeader.size; ++i) {
						list.add(protocol.readString());
					}
					instance.features = list;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 7: if (field.type == 12) { // struct
					instance.appConfig = AppConfigMessage.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 8: if (field.type == 11) { // string
					instance.uploadUrl = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 9: if (field.type == 10) { // i64
					instance.maxUploadSize = protocol.readLong();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 10: if (field.type == 12) { // struct
					instance.chunkSizes = ChunkSizesMessage.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 11: if (field.type == 11) { // string
					instance.config = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 12: if (field.type == 13) { // map
					// Each entry is a string key then a string value, so the key is read first to
					// keep that wire order.
					MapHeader mapHeader = protocol.readMapHeader();
					Map<String, String> map = new HashMap<String, String>(mapHeader.size);
					for (int i = 0; i < mapHeader.size; ++i) {
						String key = protocol.readString();
						map.put(key, protocol.readString());
					}
					instance.appProperties = map;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 13: if (field.type == 11) { // string
					instance.deviceId = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// Ids other than 1 to 13 are consumed by type and dropped. Extra fields in the
				// reply therefore don't derail parsing of the fields that follow.
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
