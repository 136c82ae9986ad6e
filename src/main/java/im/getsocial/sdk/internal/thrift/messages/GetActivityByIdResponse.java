/*
 * Decodes a server reply that carries one activity. `read` walks the field headers from the
 * Protocol, hands a struct-typed field 1 to `ActivityMessage.read`, and skips every other field
 * until the stop marker.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import im.getsocial.sdk.internal.g.messages.ActivityMessage;

public final class GetActivityByIdResponse {
	public ActivityMessage activity;

	@Override
	public final String toString() {
		return "GetActivityByIdResponse{" +
			"activity=" + this.activity +
		"}";
	}

	/**
	 * Reads until the type-0 stop marker. Fields not sent, or sent with another type, stay null;
	 * unknown ids are skipped.
	 */
	public static GetActivityByIdResponse read(Protocol protocol) {
		GetActivityByIdResponse instance = new GetActivityByIdResponse();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				// Type 12 is a nested struct. The loop relies on `ActivityMessage.read` leaving
				// the protocol at the next field header, so that the following `readFieldHeader`
				// lines up.
				case 1: if (field.type == 12) { // struct
					instance.activity = ActivityMessage.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
