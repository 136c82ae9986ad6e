/*
 * Refers to an entity by a number and a string id, and moves it both ways through the protocol
 * stream. Field 1 travels as a type 8 int and field 2 as a type 11 string. Null fields are omitted
 * on write and left null on read.
 */
package im.getsocial.sdk.internal.protocol.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

/**
 * Refers to an entity by its EntityTypeValue number and id. Equal by value, so two references
 * to one entity match.
 */
public final class EntityRefData {
	public Integer typeValue;
	public String id;

	@Override
	public final boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null) return false;
		if (!(o instanceof EntityRefData)) return false;
		EntityRefData other = (EntityRefData) o;
		// typeValue is an Integer, so == alone would compare boxes. The == test only short-cuts
		// identical or both-null values, and equals decides the rest; for example, two Integer 500
		// objects from separate reads still match.
		return 
			(this.typeValue == other.typeValue || (this.typeValue != null && this.typeValue.equals(other.typeValue))) &&
			(this.id == other.id || (this.id != null && this.id.equals(other.id)))
		;
	}

	@Override
	public final int hashCode() {
		// Mixes in the fields the same way IdentityMessage does, typeValue then id, with null
		// counted as 0, so equal references hash alike.
		int result = 0x1000193;
		result = (result ^ (this.typeValue == null ? 0 : this.typeValue.hashCode())) * -2128831035;
		result = (result ^ (this.id == null ? 0 : this.id.hashCode())) * -2128831035;
		return result;
	}

	@Override
	public final String toString() {
		return "EntityRefData{" +
			"typeValue=" + this.typeValue +
			", id=" + this.id +
		"}";
	}

	public static void write(Protocol protocol, EntityRefData object) {
		if (object.typeValue != null) {
			protocol.writeFieldHeader(1, (byte) 8);
			protocol.writeInt(object.typeValue);
		}
		if (object.id != null) {
			protocol.writeFieldHeader(2, (byte) 11);
			protocol.writeString(object.id);
		}
		protocol.writeFieldStop();
	}

	public static EntityRefData read(Protocol protocol) {
		EntityRefData instance = new EntityRefData();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 8) {
					instance.typeValue = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 11) {
					instance.id = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
