package im.getsocial.sdk.communities;

/**
 * Why content is reported.
 */
public enum ReportingReason {
    /**
     * These constants have no wire value, so reordering them changes their ordinals.
     */
    SPAM,
    INAPPROPRIATE_CONTENT
}
