package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

public final class FollowEntitiesResponse {
	/**
	 * count stays null when field 1 is absent or not an i32. This keeps "not sent" distinct from
	 * 0.
	 */
	public Integer count;

	@Override
	public final String toString() {
		return "FollowEntitiesResponse{" +
			"count=" + this.count +
		"}";
	}

	/**
	 * Reads until the type-0 stop marker. Fields not sent, or sent with another type, stay null;
	 * unknown ids are skipped.
	 */
	public static FollowEntitiesResponse read(Protocol protocol) {
		FollowEntitiesResponse instance = new FollowEntitiesResponse();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 8) { // i32
					instance.count = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
