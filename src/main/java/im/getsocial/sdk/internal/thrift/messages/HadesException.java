package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

/**
 * The error a call reports in field 1 of its reply; the client throws it. errorCode carries the
 * server's code (1 session unknown or expired, 2 wrong password, 3 identity of another user,
 * 4 not found, 5 bad request).
 */
public final class HadesException extends RuntimeException {
	/**
	 * Null when the server leaves out field 1 or sends it with another type.
	 */
	public Integer errorCode;
	public String errorMessage;

	@Override
	public String getMessage() {
		// Null when field 2 was not sent, since the instance is built without a message.
		return errorMessage;
	}

	@Override
	public final String toString() {
		return "HadesException{" +
			"errorCode=" + this.errorCode +
			", errorMessage=" + this.errorMessage +
		"}";
	}

	/**
	 * Reads until the type-0 stop marker. Fields not sent, or sent with another type, stay null;
	 * unknown ids are skipped.
	 */
	public static HadesException read(Protocol protocol) {
		// The stack trace is taken here, inside read, not where the client throws the exception.
		HadesException instance = new HadesException();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 8) { // i32
					instance.errorCode = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 11) { // string
					instance.errorMessage = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
