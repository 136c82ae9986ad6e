package im.getsocial.sdk.communities;

/**
 * The kind of entity an activity is posted in or a reference points at. The declaration order
 * is the wire value (USER = 0 ... UNKNOWN = 5).
 */
public enum CommunitiesEntityType {
    USER,
    TOPIC,
    ACTIVITY,
    APP,
    GROUP,
    UNKNOWN;

    /**
     * Returns null for a value with no type.
     */
    public static CommunitiesEntityType findByValue(int value) {
        final CommunitiesEntityType[] types = values();
        // E.g. 4 gives GROUP, while -1 or 6 gives null. New constants go at the end to keep the
        // wire values.
        return value >= 0 && value < types.length ? types[value] : null;
    }
}
