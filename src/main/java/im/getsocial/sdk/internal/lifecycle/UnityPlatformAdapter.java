package im.getsocial.sdk.internal.lifecycle;

import im.getsocial.sdk.internal.api.log.Log;
import im.getsocial.sdk.internal.api.log.LogFactory;
import im.getsocial.sdk.internal.core.PlatformAdapter;

/**
 * The runtime of an app built with Unity, whose player reports when it has started. The Unity side
 * of the bridge belongs to the host engine; this side notes the start.
 */
public final class UnityPlatformAdapter extends PlatformAdapter {
    private static final Log logger = LogFactory.getLogger(UnityPlatformAdapter.class);

    /**
     * Always reports the fixed runtime name "UNITY" for this adapter.
     */
    @Override
    public String getSdkRuntime() {
        return "UNITY";
    }

    /**
     * Logs at debug level only. It changes no state, so repeated calls add nothing but log lines.
     */
    public void onUnityStarted() {
        logger.debug("Unity player started");
    }
}
