/*
 * write emits only the non-null fields and then the stop marker, and read fills only the fields it
 * finds, so a null field survives the round trip as null. Fields with an unknown id, or a known id
 * with an unexpected type, are skipped instead of failing the read, and field order on the wire
 * does not matter.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import im.getsocial.sdk.internal.protocol.messages.ActivityButtonData;
import im.getsocial.sdk.internal.protocol.messages.MediaData;

import java.util.ArrayList;
import java.util.List;

/**
 * The content of an activity in one language.
 */
public final class ActivityContent {
	public String text;
	public List<MediaData> attachments;
	public ActivityButtonData button;

	public static void write(Protocol protocol, ActivityContent object) {
		if (object.text != null) {
			protocol.writeFieldHeader(1, (byte) 11);
			protocol.writeString(object.text);
		}
		// An empty list is still written, as a header with size 0, and reads back as an empty list
		// rather than null.
		if (object.attachments != null) {
			protocol.writeFieldHeader(2, (byte) 15);
			protocol.writeListHeader((byte) 12, object.attachments.size());
			for (MediaData element : object.attachments) {
				MediaData.write(protocol, element);
			}
		}
		if (object.button != null) {
			protocol.writeFieldHeader(3, (byte) 12);
			ActivityButtonData.write(protocol, object.button);
		}
		protocol.writeFieldStop();
	}

	public static ActivityContent read(Protocol protocol) {
		ActivityContent instance = new ActivityContent();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 11) {
					instance.text = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 15) {
					final ListHeader listHeader = protocol.readListHeader();
					// The header's size is used as the capacity, and the element type in the
					// header is not checked: every element is read as a MediaData struct.
					final List<MediaData> list = new ArrayList<MediaData>(listHeader.size);
					for (int i = 0; i < listHeader.size; ++i) {
						list.add(MediaData.read(protocol));
					}
					instance.attachments = list;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 12) {
					instance.button = ActivityButtonData.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
