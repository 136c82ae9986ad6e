package im.getsocial.sdk.internal.auth.model;

import im.getsocial.sdk.app.init.model.InitRequest;
import im.getsocial.sdk.internal.api.LaunchInfo;
import im.getsocial.sdk.invites.internal.channels.InviteChannelKey;

import java.util.Map;

/**
 * Sign-in and app-open data sent together in one call.
 */
public final class AllInOneAuthRequest {
    public InitRequest authRequest;
    public AppOpen appOpen;

    /**
     * How the app was opened: the launch link or referrer, whether it is the first start, and the
     * referrer data of each invite channel.
     */
    public static final class AppOpen {
        public LaunchInfo launchInfo;
        public boolean firstLaunch;
        /**
         * Keyed by invite channel; each value is that channel's referrer data as string pairs.
         */
        public Map<InviteChannelKey, Map<String, String>> inviteChannels;
        public Map<String, String> extraParams;
    }
}
