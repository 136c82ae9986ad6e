/*
 * Holds one identity as three strings and moves it through the protocol stream. write puts each
 * non-null string under ids 1 to 3 as type 11, and read accepts the same ids and type, mirroring
 * write. equals and hashCode compare all three fields by value, with two nulls counting as equal,
 * so an instance can serve as a map key or set member.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

public final class IdentityMessage {
	public String providerId;
	public String providerUserId;
	public String accessToken;

	@Override
	public final boolean equals(final Object o) {
		if (this == o) return true;
		if (!(o instanceof IdentityMessage)) return false;
		IdentityMessage other = (IdentityMessage) o;
		return
			(this.providerId == other.providerId || (this.providerId != null && this.providerId.equals(other.providerId))) &&
			(this.providerUserId == other.providerUserId || (this.providerUserId != null && this.providerUserId.equals(other.providerUserId))) &&
			(this.accessToken == other.accessToken || (this.accessToken != null && this.accessToken.equals(other.accessToken)))
		;
	}

	@Override
	public final int hashCode() {
		// Each field's hash is XORed in and the total is then multiplied by a fixed odd constant,
		// so field order matters: swapping the providerId and providerUserId values generally
		// changes the result. A null field mixes in 0, in step with equals, which treats two nulls
		// as equal.
		int result = 0x1000193;
		result = (result ^ (this.providerId == null ? 0 : this.providerId.hashCode())) * -2128831035;
		result = (result ^ (this.providerUserId == null ? 0 : this.providerUserId.hashCode())) * -2128831035;
		result = (result ^ (this.accessToken == null ? 0 : this.accessToken.hashCode())) * -2128831035;
		return result;
	}

	@Override
	public final String toString() {
		return "THIdentity{" +
			"providerId=" + this.providerId +
			", providerUserId=" + this.providerUserId +
			", accessToken=" + this.accessToken +
		"}";
	}

	/**
	 * A null field is left out of the stream entirely, so read leaves it null. writeFieldStop
	 * still closes the struct when all three fields are null.
	 */
	public static void write(Protocol protocol, IdentityMessage object) {
		if (object.providerId != null) {
			protocol.writeFieldHeader(1, (byte) 11);
			protocol.writeString(object.providerId);
		}
		if (object.providerUserId != null) {
			protocol.writeFieldHeader(2, (byte) 11);
			protocol.writeString(object.providerUserId);
		}
		if (object.accessToken != null) {
			protocol.writeFieldHeader(3, (byte) 11);
			protocol.writeString(object.accessToken);
		}
		protocol.writeFieldStop();
	}

	public static IdentityMessage read(Protocol protocol) {
		IdentityMessage instance = new IdentityMessage();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// A header of type 0 ends the struct. Until then each header is matched by id, and
			// then by type.
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 11) {
					instance.providerId = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 11) {
					instance.providerUserId = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 11) {
					instance.accessToken = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
