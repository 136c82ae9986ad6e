package im.getsocial.sdk.internal.api.errors;

import im.getsocial.sdk.ErrorCode;
import im.getsocial.sdk.GetSocialError;

/**
 * Turns an exception from the transport into the error the app sees.
 */
public final class ErrorConverter {
    private ErrorConverter() {
    }

    public static GetSocialError fromException(Exception exception) {
        // String.valueOf turns a null message into the text "null", so the error always has a
        // message.
        return new GetSocialError(ErrorCode.UNKNOWN, String.valueOf(exception.getMessage()));
    }
}
