/*
 * Decodes a topic from the protocol stream into public boxed fields, one case for each field id
 * from 1 to 9. There is no write method, so this class is only read. Wrongly typed or unknown
 * fields are skipped, and every field the stream lacks stays null, so callers must null-check even
 * createdAt, followersCount and isFollowedByMe. toString lists all nine fields.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.MapHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import im.getsocial.sdk.internal.protocol.messages.CommunitiesSettingsData;

import java.util.HashMap;
import java.util.Map;

/**
 * A topic as the server sends it. Titles and descriptions are keyed by language.
 */
public final class Topic {
	public String id;
	public Map<String, String> titles;
	public Map<String, String> descriptions;
	public String avatarUrl;
	public Long createdAt;
	public Long updatedAt;
	public Integer followersCount;
	public Boolean isFollowedByMe;
	public CommunitiesSettingsData settings;

	@Override
	public final String toString() {
		return "Topic{" +
			"id=" + this.id +
			", titles=" + this.titles +
			", descriptions=" + this.descriptions +
			", avatarUrl=" + this.avatarUrl +
			", createdAt=" + this.createdAt +
			", updatedAt=" + this.updatedAt +
			", followersCount=" + this.followersCount +
			", isFollowedByMe=" + this.isFollowedByMe +
			", settings=" + this.settings +
		"}";
	}

	public static Topic read(Protocol protocol) {
		Topic instance = new Topic();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 11) {
					instance.id = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// Type 13 is a map: its header gives the pair count, and each pair is a key string
				// followed by its value string. The key is read into a local first so it is taken
				// before the value. With a duplicate key the later pair wins, as HashMap.put
				// replaces. A count of 0 gives an empty map rather than null.
				case 2: if (field.type == 13) {
					final MapHeader mapHeader = protocol.readMapHeader();
					final Map<String, String> map = new HashMap<String, String>(mapHeader.size);
					for (int i = 0; i < mapHeader.size; ++i) {
						final String key = protocol.readString();
						map.put(key, protocol.readString());
					}
					instance.titles = map;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 13) {
					final MapHeader mapHeader = protocol.readMapHeader();
					final Map<String, String> map = new HashMap<String, String>(mapHeader.size);
					for (int i = 0; i < mapHeader.size; ++i) {
						final String key = protocol.readString();
						map.put(key, protocol.readString());
					}
					instance.descriptions = map;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 4: if (field.type == 11) {
					instance.avatarUrl = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// createdAt and updatedAt arrive as type 10 and are read with readLong.
				// followersCount in field 7 arrives as type 8 and is read with readInt.
				case 5: if (field.type == 10) {
					instance.createdAt = protocol.readLong();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 6: if (field.type == 10) {
					instance.updatedAt = protocol.readLong();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 7: if (field.type == 8) {
					instance.followersCount = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 8: if (field.type == 2) {
					instance.isFollowedByMe = protocol.readBoolean();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// Settings arrive as a nested struct. CommunitiesSettingsData.read consumes its
				// fields up to its own end marker before this loop reads the next header.
				case 9: if (field.type == 12) {
					instance.settings = CommunitiesSettingsData.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
