/*
 * Decodes a notification from a Protocol stream into ten public fields and prints them all through
 * toString. read loops over field headers until the type-0 stop marker and reads scalars directly.
 * Nested structs go to ActionData, NotificationTemplateMedia and UserReference, and each of these
 * consumes its own fields up to its own stop marker before control returns to this loop. Ids whose
 * type does not match, and ids outside 1 to 10, are skipped by FieldSkipper so the stream stays
 * aligned.
 */
package im.getsocial.sdk.internal.protocol.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import im.getsocial.sdk.internal.g.messages.ActionButton;
import im.getsocial.sdk.internal.g.messages.NotificationTemplateMedia;
import im.getsocial.sdk.internal.network.messages.UserReference;

import java.util.ArrayList;
import java.util.List;

public final class NotificationMessage {
	public String id;
	public String status;
	public String type;
	public String title;
	public String text;
	public Long createdAt;
	public List<ActionButton> actionButtons;
	public ActionData action;
	public NotificationTemplateMedia media;
	public UserReference sender;

	@Override
	public final String toString() {
		// Null fields print as null through string concatenation, while nested objects and the
		// button list print through their own toString.
		return "NotificationMessage{" +
			"id=" + this.id +
			", status=" + this.status +
			", type=" + this.type +
			", title=" + this.title +
			", text=" + this.text +
			", createdAt=" + this.createdAt +
			", actionButtons=" + this.actionButtons +
			", action=" + this.action +
			", media=" + this.media +
			", sender=" + this.sender +
		"}";
	}

	public static NotificationMessage read(Protocol protocol) {
		NotificationMessage instance = new NotificationMessage();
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
				case 3: if (field.type == 11) {
					instance.type = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 4: if (field.type == 11) {
					instance.title = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 5: if (field.type == 11) {
					instance.text = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 6: if (field.type == 10) {
					instance.createdAt = protocol.readLong();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 7: if (field.type == 15) {
					// The list header gives the element count, and each element is one
					// ActionButton struct read in turn, so a count of 3 means three calls to
					// ActionButton.read. A count of 0 gives an empty list, not null.
					final ListHeader listHeader = protocol.readListHeader();
					final List<ActionButton> list = new ArrayList<ActionButton>(listHeader.size);
					for (int i = 0; i < listHeader.size; ++i) {
						list.add(ActionButton.read(protocol));
					}
					instance.actionButtons = list;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 8: if (field.type == 12) {
					// Field 8 must be type 12; any other type is skipped and leaves action null.
					instance.action = ActionData.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 9: if (field.type == 12) {
					instance.media = NotificationTemplateMedia.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 10: if (field.type == 12) {
					instance.sender = UserReference.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
