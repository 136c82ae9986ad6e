/*
 * Holds a button's title and action id and converts it to and from a tagged-field wire format
 * through Protocol. write emits each non-null field as a header (field id plus type code 11 for
 * string) followed by its value, then a stop marker. read consumes headers until one has type 0,
 * filling the matching fields. equals, hashCode and toString all treat the two fields as the
 * object's whole identity.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

public final class ActionButton {
	public String title;
	public String actionId;

	@Override
	public final boolean equals(final Object o) {
		// Two null fields count as equal, and the reference check first lets equal references pass
		// without calling String.equals.
		if (this == o) return true;
		if (o == null) return false;
		if (!(o instanceof ActionButton)) return false;
		ActionButton other = (ActionButton) o;
		return 
			(this.title == other.title || (this.title != null && this.title.equals(other.title))) &&
			(this.actionId == other.actionId || (this.actionId != null && this.actionId.equals(other.actionId)))
		;
	}

	@Override
	public final int hashCode() {
		// Each field's hash (0 for null) is XORed in and the result multiplied, with int overflow
		// wrapping silently; the order of the steps matters, so swapping the title and actionId
		// values usually gives a different hash.
		int result = 0x1000193;
		result = (result ^ (this.title == null ? 0 : this.title.hashCode())) * -2128831035;
		result = (result ^ (this.actionId == null ? 0 : this.actionId.hashCode())) * -2128831035;
		return result;
	}

	@Override 
	public final String toString() {
		return "THActionButton{" + 
			"title=" + this.title +
			", actionId=" + this.actionId +
		"}";
	}

	/**
	 * A null field is left out entirely, so read on the other side leaves it null; the stop marker
	 * must come last, as the reader only leaves its loop on a type-0 header.
	 */
	public static void write(Protocol protocol, ActionButton object) {
		if (object.title != null) { 
			protocol.writeFieldHeader(1, (byte) 11); // string
			protocol.writeString(object.title);
		}
		if (object.actionId != null) { 
			protocol.writeFieldHeader(2, (byte) 11);
			protocol.writeString(object.actionId);
		}
		protocol.writeFieldStop();
	}

	public static ActionButton read(Protocol protocol) {
		ActionButton instance = new ActionButton();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			// A known id with the wrong type, or an unknown id, is skipped through FieldSkipper
			// instead of failing, leaving that member null.
			switch (field.id) {
				case 1: if (field.type == 11) { // string
					instance.title = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 11) {
					instance.actionId = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}

}
