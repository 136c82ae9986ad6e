/*
 * Writes a badge update, with value as field 1 and increase as field 2, both type 8 ints. Either
 * one is omitted when null.
 */
package im.getsocial.sdk.internal.protocol.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

public final class BadgeMessage {
	public Integer value;
	public Integer increase;

	public static void write(Protocol protocol, BadgeMessage object) {
		if (object.value != null) {
			protocol.writeFieldHeader(1, (byte) 8);
			protocol.writeInt(object.value);
		}
		if (object.increase != null) {
			protocol.writeFieldHeader(2, (byte) 8);
			protocol.writeInt(object.increase);
		}
		protocol.writeFieldStop();
	}
}
