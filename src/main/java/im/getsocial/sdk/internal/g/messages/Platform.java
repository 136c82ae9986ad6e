package im.getsocial.sdk.internal.g.messages;

/**
 * The device platform, sent as its number.
 */
public enum Platform {
	/**
	 * ANDROID is sent as 1. The wire value is this number, not the ordinal.
	 */
	ANDROID(1);

	public final int value;

	Platform(int value) {
		this.value = value;
	}
}
