package im.getsocial.sdk.internal.g.messages;

/**
 * A key of the referrer data of one source, sent as its number.
 */
public enum ReferrerProperty {
	/**
	 * Each number is the wire value, so changing one changes what is sent.
	 */
	URL(0),
	REFERRER(1),
	CLICK_TIME(2),
	INSTALL_TIME(3);

	public final int value;

	private ReferrerProperty(int value) {
		this.value = value;
	}
}
