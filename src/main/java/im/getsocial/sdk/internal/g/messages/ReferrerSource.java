package im.getsocial.sdk.internal.g.messages;

/**
 * Where install referrer data came from, sent as its number.
 */
public enum ReferrerSource {
	/**
	 * Each number is the wire value, so changing one changes what is sent.
	 */
	GOOGLE_PLAY(0),
	FACEBOOK(1),
	DEEP_LINK(2);

	public final int value;

	private ReferrerSource(int value) {
		this.value = value;
	}
}
