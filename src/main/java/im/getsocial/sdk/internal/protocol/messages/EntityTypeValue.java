/*
 * Kinds of entity, each paired with a fixed int that serves as its wire value.
 */
package im.getsocial.sdk.internal.protocol.messages;

public enum EntityTypeValue {
	USER(0),
	TOPIC(1),
	ACTIVITY(2),
	APP(3),
	GROUP(4),
	UNKNOWN(5);

	public final int value;

	private EntityTypeValue(int value) {
		this.value = value;
	}
}
