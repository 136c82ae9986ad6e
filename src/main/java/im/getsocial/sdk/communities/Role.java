package im.getsocial.sdk.communities;

/**
 * A member's role in a group; the value is the one sent on the wire.
 */
public enum Role {
    MEMBER(0),
    ADMIN(1),
    OWNER(2);

    private final int value;

    Role(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for a value with no role.
     */
    public static Role findByValue(int value) {
        // A linear scan over the three roles: for example, 2 gives OWNER, while 3 or -1 gives
        // null.
        for (final Role role : values()) {
            if (role.value == value) {
                return role;
            }
        }
        return null;
    }
}
