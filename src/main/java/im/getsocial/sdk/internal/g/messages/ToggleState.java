/*
 * ToggleState maps two states to wire ints 0 and 1; findByValue reverses this and returns null
 * otherwise.
 */
package im.getsocial.sdk.internal.g.messages;

public enum ToggleState {
	Enabled(0),
	Disabled(1);

	public final int value;

	private ToggleState(int value) {
		this.value = value;
	}

	public static ToggleState findByValue(int value) {
		switch (value) {
			case 0:
				return Enabled;
			case 1:
				return Disabled;
			default:
				return null;
		}
	}
}
