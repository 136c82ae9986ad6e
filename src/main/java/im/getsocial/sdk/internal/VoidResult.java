package im.getsocial.sdk.internal;

import im.getsocial.sdk.GetSocialError;

/**
 * The outcome of a call that returns nothing: success, or the error it failed with.
 */
public final class VoidResult {
    private final GetSocialError error;

    private VoidResult(GetSocialError error) {
        this.error = error;
    }

    public static VoidResult success() {
        return new VoidResult(null);
    }

    public static VoidResult failure(GetSocialError error) {
        return new VoidResult(error);
    }

    public boolean isSuccess() {
        // As in CallResult, success means no error, so failure(null) reads as a success.
        return error == null;
    }

    public GetSocialError getError() {
        return error;
    }
}
