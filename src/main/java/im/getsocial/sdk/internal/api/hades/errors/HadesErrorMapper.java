package im.getsocial.sdk.internal.api.hades.errors;

import im.getsocial.sdk.ErrorCode;
import im.getsocial.sdk.GetSocialError;
import im.getsocial.sdk.internal.thrift.messages.HadesException;

/**
 * Maps the server's error codes onto the SDK's: an unknown or expired session means the SDK has to
 * sign in again, a rejected password and an identity owned by someone else have their own codes.
 * Other server codes pass through.
 */
public final class HadesErrorMapper {
    private static final int SESSION_EXPIRED = 1;
    private static final int WRONG_PASSWORD = 2;
    private static final int IDENTITY_CONFLICT = 3;

    private HadesErrorMapper() {
    }

    public static GetSocialError toGetSocialError(HadesException exception) {
        // A missing server code falls back to ErrorCode.UNKNOWN and then goes through the same
        // switch.
        int serverCode = exception.errorCode == null ? ErrorCode.UNKNOWN : exception.errorCode;
        int code;
        switch (serverCode) {
            case SESSION_EXPIRED:
                code = ErrorCode.SDK_NOT_INITIALIZED;
                break;
            case WRONG_PASSWORD:
                code = ErrorCode.INVALID_PASSWORD;
                break;
            case IDENTITY_CONFLICT:
                code = ErrorCode.IDENTITY_ALREADY_EXISTS;
                break;
            default:
                // Any other code reaches the app unchanged, so server codes and SDK codes share
                // one number space.
                code = serverCode;
        }
        // The server's message is kept whatever the code maps to.
        return new GetSocialError(code, exception.getMessage());
    }
}
