package im.getsocial.sdk;

/**
 * An error the SDK reports to the app: one of the ErrorCode values (or a server's own code) and a
 * message.
 */
public class GetSocialError extends Exception {
    /**
     * Kept apart from the message so callers can branch on it, e.g. 208.
     */
    private final int code;

    public GetSocialError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
