package im.getsocial.sdk.internal.protocol.messages;

/**
 * Wire numbers used in MembershipData.statusValue. findByValue returns null for anything outside 0
 * to 2, so callers must handle null.
 */
public enum MemberStatusValue {
	APPROVAL_PENDING(0),
	INVITATION_PENDING(1),
	APPROVED(2);

	public final int value;

	private MemberStatusValue(int value) {
		this.value = value;
	}

	/**
	 * Maps a wire value back to its constant; an unknown value yields null.
	 */
	public static MemberStatusValue findByValue(int value) {
		switch (value) {
			case 0:
				return APPROVAL_PENDING;
			case 1:
				return INVITATION_PENDING;
			case 2:
				return APPROVED;
			default:
				return null;
		}
	}
}
