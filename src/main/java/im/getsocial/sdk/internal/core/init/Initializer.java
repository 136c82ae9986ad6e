package im.getsocial.sdk.internal.core.init;

import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.internal.api.log.Log;
import im.getsocial.sdk.internal.api.log.LogFactory;

/**
 * Starts an initialization and gives it a failure callback of its own, which logs what went wrong
 * when the caller passed no callback of its own.
 */
public final class Initializer {
    private static final Log logger = LogFactory.getLogger(Initializer.class);

    public void initialize(InitAction action) {
        // This callback is reached only if the action calls it, and all it does is log the error
        // message as a warning.
        action.run(error -> logger.warn("GetSocial init failed: " + error.getMessage()));
    }

    public interface InitAction {
        void run(FailureCallback onFailure);
    }
}
