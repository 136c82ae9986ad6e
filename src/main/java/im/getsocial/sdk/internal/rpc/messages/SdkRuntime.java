package im.getsocial.sdk.internal.rpc.messages;

/**
 * The runtime the SDK runs in, sent as its number.
 */
public enum SdkRuntime {
	NATIVE(0),
	UNITY(1);

	/**
	 * This is the number put on the wire, separate from ordinal(). Changing it changes what is
	 * sent.
	 */
	public final int value;

	private SdkRuntime(int value) {
		this.value = value;
	}
}
