package im.getsocial.sdk.internal.thrift.messages;

/**
 * Why an entity is reported; sent as its number.
 */
public enum ReportReason {
    /**
     * These numbers are sent on the wire, so keep each one when reordering or renaming constants.
     */
    SPAM(0),
    INAPPROPRIATE_CONTENT(1);

    public final int value;

    ReportReason(int value) {
        this.value = value;
    }
}
