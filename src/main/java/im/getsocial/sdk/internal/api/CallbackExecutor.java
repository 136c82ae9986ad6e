package im.getsocial.sdk.internal.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs callbacks on the main thread, now or after a delay.
 */
public final class CallbackExecutor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void execute(Runnable runnable) {
        // Posted, not run inline, even when called on the main thread.
        handler.post(runnable);
    }

    public void schedule(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void cancel(Runnable runnable) {
        // Removes only pending runs of this same Runnable instance.
        handler.removeCallbacks(runnable);
    }
}
