package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

/**
 * Holds the returned link. url stays null when the response has no string field 1.
 */
public final class CreateInviteUrlResponse {
	public String url;

	@Override
	public final String toString() {
		return "CreateInviteUrlResponse{" +
			"url=" + this.url +
		"}";
	}

	/**
	 * Reads until the type-0 stop marker. Fields not sent, or sent with another type, stay null;
	 * unknown ids are skipped.
	 */
	public static CreateInviteUrlResponse read(Protocol protocol) {
		CreateInviteUrlResponse instance = new CreateInviteUrlResponse();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				// A non-string field 1 is skipped rather than read, which keeps the reader aligned
				// on the next header.
				case 1: if (field.type == 11) { // string
					instance.url = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
