/*
 * Decodes a reference to a user or to the app from the protocol stream. The user arrives in field
 * 1 as a nested struct, and the isApp and isVerified flags arrive in fields 2 and 3 as type 2
 * booleans. MappingHelper.toAuthor reads both flags through toBoolean, and when user data is
 * present it copies isVerified onto the User it builds.
 */
package im.getsocial.sdk.internal.network.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import im.getsocial.sdk.internal.rpc.messages.PublicUserMessage;

/**
 * Who an activity, reaction, notification or promo code comes from: a user or the app itself.
 */
public final class UserReference {
	public PublicUserMessage userRef;
	/**
	 * Boxed, so it stays null when the stream does not send field 2.
	 */
	public Boolean isApp;
	public Boolean isVerified;

	@Override
	public final String toString() {
		return "UserReference{" +
			"userRef=" + this.userRef +
			", isApp=" + this.isApp +
			", isVerified=" + this.isVerified +
		"}";
	}

	public static UserReference read(Protocol protocol) {
		UserReference instance = new UserReference();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 12) {
					instance.userRef = PublicUserMessage.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 2) {
					instance.isApp = protocol.readBoolean();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 2) {
					instance.isVerified = protocol.readBoolean();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
