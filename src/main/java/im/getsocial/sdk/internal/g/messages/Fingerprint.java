/*
 * Writes a struct of up to two strings, url as field 1 and installReferrer as field 2, leaving out
 * null ones before the stop marker; it has no reader.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

public final class Fingerprint {
	public String url;
	public String installReferrer;

	public static void write(Protocol protocol, Fingerprint object) {
		if (object.url != null) {
			protocol.writeFieldHeader(1, (byte) 11);
			protocol.writeString(object.url);
		}
		if (object.installReferrer != null) {
			protocol.writeFieldHeader(2, (byte) 11);
			protocol.writeString(object.installReferrer);
		}
		protocol.writeFieldStop();
	}
}
