/*
 * Serializes a promo code in both directions over Protocol: write emits the set fields and read
 * rebuilds them, including a creator that only read fills. Both use the same ids and type codes: 1
 * code, 2 properties map, 3 maxClaimCount, 4 and 5 the start and end dates, 6 creator, 7
 * claimCount, 8 enabled and 9 claimable. An object passed through write and then read therefore
 * keeps its non-null values and loses only creator.
 */
package im.getsocial.sdk.internal.protocol.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.MapHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import im.getsocial.sdk.internal.network.messages.UserReference;

import java.util.HashMap;
import java.util.Map;

/**
 * The creator is set by the server only, so write() leaves it out.
 */
public final class PromoCodeMessage {
	public String code;
	public Map<String, String> properties;
	public Integer maxClaimCount;
	public Long startDate;
	public Long endDate;
	public UserReference creator;
	public Integer claimCount;
	public Boolean enabled;
	public Boolean claimable;

	@Override
	public final String toString() {
		return "PromoCodeMessage{" +
			"code=" + this.code +
			", properties=" + this.properties +
			", maxClaimCount=" + this.maxClaimCount +
			", startDate=" + this.startDate +
			", endDate=" + this.endDate +
			", creator=" + this.creator +
			", claimCount=" + this.claimCount +
			", enabled=" + this.enabled +
			", claimable=" + this.claimable +
		"}";
	}

	public static void write(Protocol protocol, PromoCodeMessage object) {
		// Each field is written only when non-null, so an absent value is also absent on the wire
		// and reads back as null rather than as a default.
		if (object.code != null) {
			protocol.writeFieldHeader(1, (byte) 11);
			protocol.writeString(object.code);
		}
		if (object.properties != null) {
			protocol.writeFieldHeader(2, (byte) 13);
			// The map header carries the key type, the value type (both strings) and the entry
			// count, and the entries follow as key, value pairs. An empty map still writes its
			// header with count 0, which reads back as an empty map.
			protocol.writeMapHeader((byte) 11, (byte) 11, object.properties.size());
			for (Map.Entry<String, String> entry : object.properties.entrySet()) {
				protocol.writeString(entry.getKey());
				protocol.writeString(entry.getValue());
			}
		}
		if (object.maxClaimCount != null) {
			protocol.writeFieldHeader(3, (byte) 8);
			protocol.writeInt(object.maxClaimCount);
		}
		if (object.startDate != null) {
			protocol.writeFieldHeader(4, (byte) 10);
			protocol.writeLong(object.startDate);
		}
		if (object.endDate != null) {
			protocol.writeFieldHeader(5, (byte) 10);
			protocol.writeLong(object.endDate);
		}
		// write leaves id 6 unused, so the ids jump from 5 to 7 here, while read still uses 6 for
		// creator.
		if (object.claimCount != null) {
			protocol.writeFieldHeader(7, (byte) 8);
			protocol.writeInt(object.claimCount);
		}
		if (object.enabled != null) {
			protocol.writeFieldHeader(8, (byte) 2);
			protocol.writeBoolean(object.enabled);
		}
		if (object.claimable != null) {
			protocol.writeFieldHeader(9, (byte) 2);
			protocol.writeBoolean(object.claimable);
		}
		// The stop marker is required, because read loops until it sees a type-0 header and would
		// otherwise keep reading into whatever follows.
		protocol.writeFieldStop();
	}

	public static PromoCodeMessage read(Protocol protocol) {
		PromoCodeMessage instance = new PromoCodeMessage();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 11) {
					instance.code = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 13) {
					final MapHeader mapHeader = protocol.readMapHeader();
					final Map<String, String> map = new HashMap<String, String>(mapHeader.size);
					for (int i = 0; i < mapHeader.size; ++i) {
						// The key is read into a local first, so each entry consumes its key and
						// then its value; two entries take four readString calls. A duplicate key
						// keeps the last value.
						final String key = protocol.readString();
						map.put(key, protocol.readString());
					}
					instance.properties = map;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 8) {
					instance.maxClaimCount = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 4: if (field.type == 10) {
					instance.startDate = protocol.readLong();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 5: if (field.type == 10) {
					instance.endDate = protocol.readLong();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 6: if (field.type == 12) {
					instance.creator = UserReference.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 7: if (field.type == 8) {
					instance.claimCount = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 8: if (field.type == 2) {
					instance.enabled = protocol.readBoolean();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 9: if (field.type == 2) {
					instance.claimable = protocol.readBoolean();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
