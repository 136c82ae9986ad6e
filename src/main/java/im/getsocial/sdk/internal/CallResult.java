package im.getsocial.sdk.internal;

import im.getsocial.sdk.GetSocialError;

/**
 * The outcome of a call: its value, or the error it failed with.
 */
public final class CallResult<T> {
    private final T value;
    private final GetSocialError error;

    private CallResult(T value, GetSocialError error) {
        this.value = value;
        this.error = error;
    }

    public static <T> CallResult<T> success(T value) {
        return new CallResult<>(value, null);
    }

    public static <T> CallResult<T> failure(GetSocialError error) {
        return new CallResult<>(null, error);
    }

    /**
     * Success is decided by the error alone: success(null) is a success with a null value, and
     * failure(null) also reads as a success.
     */
    public boolean isSuccess() {
        return error == null;
    }

    public T getValue() {
        return value;
    }

    public GetSocialError getError() {
        return error;
    }

    /**
     * A failure passes through unchanged; a success carries the mapped value.
     */
    public <R> CallResult<R> map(Mapper<? super T, ? extends R> mapper) {
        // The failure is wrapped again because a CallResult<T> can not be returned as a
        // CallResult<R>.
        return isSuccess() ? CallResult.success(mapper.map(value)) : CallResult.failure(error);
    }

    /**
     * Hands a success's value to the consumer and keeps only the outcome.
     */
    public VoidResult thenAccept(Consumer<? super T> consumer) {
        if (!isSuccess()) {
            return VoidResult.failure(error);
        }
        // If the consumer throws, the exception propagates and no VoidResult is returned.
        consumer.accept(value);
        return VoidResult.success();
    }

    public interface Mapper<A, B> {
        B map(A value);
    }

    public interface Consumer<T> {
        void accept(T value);
    }
}
