/*
 * Only a reader is given: read walks the fields until the stop marker, decoding each known id
 * whose type code matches and skipping the rest. Fields absent from the stream stay null, which is
 * why the numbers and the flag use boxed types. A field id seen twice leaves the last value read,
 * and a map key seen twice keeps its last entry.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.MapHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import im.getsocial.sdk.internal.network.messages.UserReference;
import im.getsocial.sdk.internal.protocol.messages.ActivityOrganicData;
import im.getsocial.sdk.internal.protocol.messages.ActivityStats;
import im.getsocial.sdk.internal.protocol.messages.MentionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A feed activity as the server sends it. Contents and mentions are keyed by language.
 */
public final class ActivityMessage {
	public String id;
	public String status;
	public Boolean isAnnouncement;
	public Map<String, String> properties;
	public Long createdAt;
	public Map<String, ActivityContent> contents;
	public Map<String, List<MentionData>> mentions;
	public UserReference author;
	public ActivityStats stats;
	public ActivityOrganicData source;
	public String originalId;

	@Override
	public final String toString() {
		// Nested objects and maps print through their own toString, and unset fields print as
		// null.
		return "ActivityMessage{" +
			"id=" + this.id +
			", status=" + this.status +
			", isAnnouncement=" + this.isAnnouncement +
			", properties=" + this.properties +
			", createdAt=" + this.createdAt +
			", contents=" + this.contents +
			", mentions=" + this.mentions +
			", author=" + this.author +
			", stats=" + this.stats +
			", source=" + this.source +
			", originalId=" + this.originalId +
		"}";
	}

	public static ActivityMessage read(Protocol protocol) {
		ActivityMessage instance = new ActivityMessage();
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
				case 2: if (field.type == 11) {
					instance.status = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// isAnnouncement stays null when absent, so null means unknown rather than false.
				case 3: if (field.type == 2) {
					instance.isAnnouncement = protocol.readBoolean();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 4: if (field.type == 13) {
					// Keys and values are both read as strings whatever types the map header
					// names, so this field must carry string to string entries.
					final MapHeader mapHeader = protocol.readMapHeader();
					final Map<String, String> map = new HashMap<String, String>(mapHeader.size);
					for (int i = 0; i < mapHeader.size; ++i) {
						final String key = protocol.readString();
						map.put(key, protocol.readString());
					}
					instance.properties = map;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// Type 10 is read as an 8-byte long.
				case 5: if (field.type == 10) {
					instance.createdAt = protocol.readLong();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 6: if (field.type == 13) {
					final MapHeader mapHeader = protocol.readMapHeader();
					final Map<String, ActivityContent> map = new HashMap<String, ActivityContent>(mapHeader.size);
					for (int i = 0; i < mapHeader.size; ++i) {
						final String key = protocol.readString();
						// Each value is a whole ActivityContent struct, read up to its own stop
						// marker before the next key.
						map.put(key, ActivityContent.read(protocol));
					}
					instance.contents = map;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// Each value is a list with its own header but no field header: for two languages
				// with three and one mentions, read takes a key, a list header of size 3 and three
				// MentionData structs, then a key, a list header of size 1 and one struct.
				case 7: if (field.type == 13) {
					final MapHeader mapHeader = protocol.readMapHeader();
					final Map<String, List<MentionData>> map = new HashMap<String, List<MentionData>>(mapHeader.size);
					for (int i = 0; i < mapHeader.size; ++i) {
						final String key = protocol.readString();
						final ListHeader listHeader1 = protocol.readListHeader();
						final List<MentionData> list1 = new ArrayList<MentionData>(listHeader1.size);
						for (int j = 0; j < listHeader1.size; ++j) {
							list1.add(MentionData.read(protocol));
						}
						map.put(key, list1);
					}
					instance.mentions = map;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// Nested structs are read by their own class, which consumes up to and including
				// their stop marker.
				case 8: if (field.type == 12) {
					instance.author = UserReference.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 9: if (field.type == 12) {
					instance.stats = ActivityStats.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 10: if (field.type == 12) {
					instance.source = ActivityOrganicData.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 11: if (field.type == 11) {
					instance.originalId = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// Unknown ids are skipped by their type code, keeping the stream aligned for the
				// next header.
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
