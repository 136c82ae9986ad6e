package im.getsocial.sdk.notifications;

/**
 * The app icon badge a notification sets: a value to show, or an amount to add to the current one.
 */
public final class Badge {
    private final Integer value;
    private final Integer increase;

    /**
     * Both may be null; nothing here checks that only one is set.
     */
    public Badge(Integer value, Integer increase) {
        this.value = value;
        this.increase = increase;
    }

    public Integer getValue() {
        return value;
    }

    public Integer getIncrease() {
        return increase;
    }
}
