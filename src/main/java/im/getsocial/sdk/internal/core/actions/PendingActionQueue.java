package im.getsocial.sdk.internal.core.actions;

import im.getsocial.sdk.internal.api.SdkStateProvider;
import im.getsocial.sdk.internal.api.injection.Inject;

import java.util.ArrayList;
import java.util.List;

/**
 * Work that waits for the SDK to be initialized: it runs at once when the SDK already is, else at the
 * flush that follows a successful init, in the order it came.
 */
public final class PendingActionQueue {
    private final List<Runnable> queue = new ArrayList<>();

    @Inject
    SdkStateProvider sdkStateProvider;

    /**
     * The check and the add share the lock, but the run happens outside it, so a slow or
     * re-entrant action never blocks other callers.
     */
    public void enqueue(Runnable runnable) {
        synchronized (queue) {
            if (!sdkStateProvider.isInitialized()) {
                queue.add(runnable);
                return;
            }
        }
        runnable.run();
    }

    public void flush() {
        List<Runnable> pending;
        synchronized (queue) {
            // Copy and clear under the lock, then run outside it, so an action that enqueues again
            // never changes the list being iterated.
            pending = new ArrayList<>(queue);
            queue.clear();
        }
        for (Runnable runnable : pending) {
            runnable.run();
        }
    }
}
