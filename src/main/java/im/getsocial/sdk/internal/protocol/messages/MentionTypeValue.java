package im.getsocial.sdk.internal.protocol.messages;

/**
 * Wire numbers for MentionData.typeValue. findByValue returns null for anything but 0 and 1.
 */
public enum MentionTypeValue {
	USER(0),
	APP(1);

	public final int value;

	private MentionTypeValue(int value) {
		this.value = value;
	}

	/**
	 * Maps a wire value back to its constant; an unknown value yields null.
	 */
	public static MentionTypeValue findByValue(int value) {
		switch (value) {
			case 0:
				return USER;
			case 1:
				return APP;
			default:
				return null;
		}
	}
}
