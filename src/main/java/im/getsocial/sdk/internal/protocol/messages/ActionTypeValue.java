package im.getsocial.sdk.internal.protocol.messages;

/**
 * The numbers are sparse: 1 is unused, so findByValue(1) returns null.
 */
public enum ActionTypeValue {
	FEED_POST(0),
	FEED_POST_INTERACT(2);

	public final int value;

	private ActionTypeValue(int value) {
		this.value = value;
	}

	/**
	 * Maps a wire value back to its constant; an unknown value yields null.
	 */
	public static ActionTypeValue findByValue(int value) {
		switch (value) {
			case 0:
				return FEED_POST;
			case 2:
				return FEED_POST_INTERACT;
			default:
				return null;
		}
	}
}
