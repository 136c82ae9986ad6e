package im.getsocial.sdk.shared.common.events;

import im.getsocial.sdk.internal.api.log.Log;
import im.getsocial.sdk.internal.api.log.LogFactory;

/**
 * Announces that the stored SDK configuration changed. Readers of the configuration read the store
 * each time, so announcing it is logging it.
 */
public final class ConfigChangedEvent {
    private static final Log logger = LogFactory.getLogger(ConfigChangedEvent.class);

    /**
     * The only effect is one debug line, so calling it more than once changes nothing else.
     */
    public void dispatch() {
        logger.debug("SDK configuration changed");
    }
}
