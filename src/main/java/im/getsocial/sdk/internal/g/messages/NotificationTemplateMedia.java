/*
 * Carries six optional string settings for notification media and converts them to and from the
 * tagged-field format through Protocol. write emits each non-null string under its own field id, 1
 * through 6, and ends with a stop marker. read accepts the fields in any order until it meets a
 * type-0 header, so both methods must agree on the id assigned to each member. equals, hashCode
 * and toString use all six fields.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

/**
 * Field ids follow the declaration order: image is 1 and sound is 6.
 */
public final class NotificationTemplateMedia {
	public String image;
	public String video;
	public String backgroundImage;
	public String titleColor;
	public String textColor;
	public String sound;

	@Override
	public final boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null) return false;
		if (!(o instanceof NotificationTemplateMedia)) return false;
		NotificationTemplateMedia other = (NotificationTemplateMedia) o;
		// Each comparison treats two nulls as equal; the && chain stops at the first field that
		// differs.
		return 
			(this.image == other.image || (this.image != null && this.image.equals(other.image))) &&
			(this.video == other.video || (this.video != null && this.video.equals(other.video))) &&
			(this.backgroundImage == other.backgroundImage || (this.backgroundImage != null && this.backgroundImage.equals(other.backgroundImage))) &&
			(this.titleColor == other.titleColor || (this.titleColor != null && this.titleColor.equals(other.titleColor))) &&
			(this.textColor == other.textColor || (this.textColor != null && this.textColor.equals(other.textColor))) &&
			(this.sound == other.sound || (this.sound != null && this.sound.equals(other.sound)))
		;
	}

	@Override
	public final int hashCode() {
		int result = 0x1000193;
		// The six field hashes are XORed in declaration order, each followed by a wrapping
		// multiply, so moving a field's step changes every hash.
		result = (result ^ (this.image == null ? 0 : this.image.hashCode())) * -2128831035;
		result = (result ^ (this.video == null ? 0 : this.video.hashCode())) * -2128831035;
		result = (result ^ (this.backgroundImage == null ? 0 : this.backgroundImage.hashCode())) * -2128831035;
		result = (result ^ (this.titleColor == null ? 0 : this.titleColor.hashCode())) * -2128831035;
		result = (result ^ (this.textColor == null ? 0 : this.textColor.hashCode())) * -2128831035;
		result = (result ^ (this.sound == null ? 0 : this.sound.hashCode())) * -2128831035;
		return result;
	}

	@Override 
	public final String toString() {
		return "THNotificationTemplateMedia{" + 
			"image=" + this.image +
			", video=" + this.video +
			", backgroundImage=" + this.backgroundImage +
			", titleColor=" + this.titleColor +
			", textColor=" + this.textColor +
			", sound=" + this.sound +
		"}";
	}

	/**
	 * Null members produce no bytes at all. For example, an object with only image and sound set
	 * writes header 1 with its string, header 6 with its string, and then the stop marker. Reading
	 * that stream yields those two values, with the other four left null.
	 */
	public static void write(Protocol protocol, NotificationTemplateMedia object) {
		if (object.image != null) { 
			protocol.writeFieldHeader(1, (byte) 11); // string
			protocol.writeString(object.image);
		}
		if (object.video != null) { 
			protocol.writeFieldHeader(2, (byte) 11);
			protocol.writeString(object.video);
		}
		if (object.backgroundImage != null) { 
			protocol.writeFieldHeader(3, (byte) 11);
			protocol.writeString(object.backgroundImage);
		}
		if (object.titleColor != null) { 
			protocol.writeFieldHeader(4, (byte) 11);
			protocol.writeString(object.titleColor);
		}
		if (object.textColor != null) { 
			protocol.writeFieldHeader(5, (byte) 11);
			protocol.writeString(object.textColor);
		}
		if (object.sound != null) { 
			protocol.writeFieldHeader(6, (byte) 11);
			protocol.writeString(object.sound);
		}
		// Without this marker, read would keep consuming headers past the end of the struct.
		protocol.writeFieldStop();
	}

	/**
	 * If an id appears twice in the stream, the later value overwrites the earlier one.
	 */
	public static NotificationTemplateMedia read(Protocol protocol) {
		NotificationTemplateMedia instance = new NotificationTemplateMedia();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 11) { // string
					instance.image = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 11) {
					instance.video = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 11) {
					instance.backgroundImage = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 4: if (field.type == 11) {
					instance.titleColor = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 5: if (field.type == 11) {
					instance.textColor = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 6: if (field.type == 11) {
					instance.sound = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// Ids outside 1 to 6 are skipped, and a known id with a non-string type is also
				// skipped, leaving that member null.
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}

}
