package im.getsocial.sdk.internal.api.log;

/**
 * The SDK's logger: every line goes to android.util.Log under one tag, prefixed with the class it
 * comes from. A message with arguments is formatted with String.format.
 */
public final class Log {
    private static final String TAG = "GetSocial";
    private final String prefix;

    Log(String prefix) {
        // The separator is added once here, so every line reads "ClassName: message".
        this.prefix = prefix + ": ";
    }

    public void debug(String message) {
        android.util.Log.d(TAG, prefix + message);
    }

    public void debug(String format, Object... args) {
        // A message containing % but given no arguments goes to the one-argument overload and is
        // logged unformatted.
        debug(String.format(format, args));
    }

    public void debug(Throwable throwable) {
        // The stack trace follows the prefix, which stands as the message.
        android.util.Log.d(TAG, prefix, throwable);
    }

    public void info(String message) {
        android.util.Log.i(TAG, prefix + message);
    }

    public void info(String format, Object... args) {
        info(String.format(format, args));
    }

    public void info(Throwable throwable) {
        android.util.Log.i(TAG, prefix, throwable);
    }

    public void warn(String message) {
        android.util.Log.w(TAG, prefix + message);
    }

    public void error(Throwable throwable) {
        android.util.Log.e(TAG, prefix, throwable);
    }
}
