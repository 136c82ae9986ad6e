package im.getsocial.sdk;

/**
 * Codes of the errors the SDK reports.
 */
public final class ErrorCode {
    public static final int SDK_NOT_INITIALIZED = 204;
    public static final int INVALID_PASSWORD = 207;
    public static final int IDENTITY_ALREADY_EXISTS = 208;
    /**
     * A server may send its own codes, so a code need not be one of these.
     */
    public static final int UNKNOWN = 0;

    private ErrorCode() {
    }
}
