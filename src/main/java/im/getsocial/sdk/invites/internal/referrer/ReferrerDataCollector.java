package im.getsocial.sdk.invites.internal.referrer;

import im.getsocial.sdk.internal.auth.model.AllInOneAuthRequest;

import java.util.HashMap;

/**
 * Collects how the app was opened for the sign-in call. The first start is reported until a
 * sign-in succeeds and resets the collector.
 */
public final class ReferrerDataCollector {
    private static volatile boolean firstLaunchReported;

    private ReferrerDataCollector() {
    }

    public static AllInOneAuthRequest.AppOpen collect(boolean includeReferrer) {
        AllInOneAuthRequest.AppOpen appOpen = new AllInOneAuthRequest.AppOpen();
        appOpen.firstLaunch = includeReferrer && !firstLaunchReported;
        appOpen.inviteChannels = new HashMap<>();
        appOpen.extraParams = new HashMap<>();
        return appOpen;
    }

    public static void reset() {
        firstLaunchReported = true;
    }
}
