package im.getsocial.sdk.internal.core.usecase;

import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.internal.VoidResult;
import im.getsocial.sdk.internal.api.CallbackExecutor;
import im.getsocial.sdk.internal.api.HadesClient;
import im.getsocial.sdk.internal.api.SdkStateProvider;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.api.injection.Injector;
import im.getsocial.sdk.internal.api.log.Log;
import im.getsocial.sdk.internal.api.log.LogFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the SDK's use cases. A use case is injected when it is made; its blocking work runs on
 * one shared worker thread, in the order it was handed over, and its callbacks on the main thread.
 */
public abstract class UseCase {
    /**
     * One daemon thread serves every use case, so work runs one task at a time in order, and the
     * thread never keeps the process alive.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "getsocial-worker");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * getClass() gives the subclass, so log lines carry the name of the concrete use case.
     */
    protected final Log logger = LogFactory.getLogger(getClass());

    @Inject
    protected CallbackExecutor scheduler;
    @Inject
    private SdkStateProvider stateProvider;
    @Inject
    private HadesClient hadesClient;

    protected UseCase() {
        // Subclass @Inject fields must have no initializer: those run after this call and would
        // overwrite what was injected.
        Injector.inject(this);
    }

    public boolean isInitialized() {
        return stateProvider.isInitialized();
    }

    protected final HadesClient communicationLayer() {
        return hadesClient;
    }

    protected final void execute(Runnable runnable) {
        worker.execute(runnable);
    }

    /**
     * Runs the call on the worker, then reports its outcome on the main thread. Null callbacks are
     * left out.
     */
    protected final void executeRequest(RequestCall call, CompletionCallback onSuccess, FailureCallback onFailure) {
        execute(() -> {
            // If the call throws, neither callback runs. A call that blocks holds up all later
            // use-case work on the single worker.
            VoidResult result = call.call();
            // The result is computed on the worker thread and handed to the scheduler to be
            // reported.
            scheduler.execute(() -> {
                if (result.isSuccess()) {
                    if (onSuccess != null) {
                        onSuccess.onSuccess();
                    }
                } else if (onFailure != null) {
                    onFailure.onFailure(result.getError());
                }
            });
        });
    }

    public interface RequestCall {
        VoidResult call();
    }
}
