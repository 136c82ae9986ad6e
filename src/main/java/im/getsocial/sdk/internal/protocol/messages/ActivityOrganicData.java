/*
 * Decodes an activity's organic data from the protocol stream into six fields with ids 1 to 6.
 * There is no write method, so the class is only read. entity is an EntityRefData, so two
 * activities posted in the same entity can be matched with its value-based equals.
 */
package im.getsocial.sdk.internal.protocol.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.MapHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

import java.util.HashMap;
import java.util.Map;

/**
 * The entity an activity was posted in. actionFlags is keyed by ActionTypeValue numbers.
 */
public final class ActivityOrganicData {
	public EntityRefData entity;
	public Boolean isFollowedByMe;
	public Integer followersCount;
	public String title;
	public String avatarUrl;
	public Map<Integer, Boolean> actionFlags;

	public static ActivityOrganicData read(Protocol protocol) {
		ActivityOrganicData instance = new ActivityOrganicData();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 12) {
					instance.entity = EntityRefData.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 2) {
					instance.isFollowedByMe = protocol.readBoolean();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// followersCount is read with readInt and stays null when it is not sent.
				case 3: if (field.type == 8) {
					instance.followersCount = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 4: if (field.type == 11) {
					instance.title = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 5: if (field.type == 11) {
					instance.avatarUrl = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// actionFlags arrives as a type 13 map whose pairs are an int key followed by a
				// boolean value. A key can be turned back into a constant with
				// ActionTypeValue.findByValue: 0 gives FEED_POST, 2 gives FEED_POST_INTERACT, and
				// a key such as 1 gives null.
				case 6: if (field.type == 13) {
					final MapHeader mapHeader = protocol.readMapHeader();
					final Map<Integer, Boolean> map = new HashMap<Integer, Boolean>(mapHeader.size);
					for (int i = 0; i < mapHeader.size; ++i) {
						final Integer key = protocol.readInt();
						map.put(key, protocol.readBoolean());
					}
					instance.actionFlags = map;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
