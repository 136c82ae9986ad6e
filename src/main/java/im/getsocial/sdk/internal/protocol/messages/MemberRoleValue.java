package im.getsocial.sdk.internal.protocol.messages;

/**
 * Wire numbers used in MembershipData.roleValue and as the values of
 * CommunitiesSettingsData.roleActions.
 */
public enum MemberRoleValue {
	MEMBER(0),
	ADMIN(1),
	OWNER(2);

	public final int value;

	private MemberRoleValue(int value) {
		this.value = value;
	}

	/**
	 * Maps a wire value back to its constant; an unknown value yields null.
	 */
	public static MemberRoleValue findByValue(int value) {
		switch (value) {
			case 0:
				return MEMBER;
			case 1:
				return ADMIN;
			case 2:
				return OWNER;
			default:
				return null;
		}
	}
}
