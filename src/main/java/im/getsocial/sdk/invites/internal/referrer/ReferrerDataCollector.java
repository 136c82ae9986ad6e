package im.getsocial.sdk.invites.internal.referrer;

import im.getsocial.sdk.internal.api.LaunchInfo;
import im.getsocial.sdk.internal.auth.model.AllInOneAuthRequest;

import java.util.HashMap;

/**
 * Collects how the app was opened for the sign-in call: the link it was opened with, and whether it
 * is the first start. Both are reported until a sign-in succeeds and resets the collector.
 */
public final class ReferrerDataCollector {
    /**
     * Volatile because they are set and read from different threads: the deep link handler sets
     * the link, the sign-in reads it.
     */
    private static volatile boolean firstLaunchReported;
    private static volatile LaunchInfo launchInfo;

    private ReferrerDataCollector() {
    }

    public static AllInOneAuthRequest.AppOpen collect(boolean includeReferrer) {
        AllInOneAuthRequest.AppOpen appOpen = new AllInOneAuthRequest.AppOpen();
        appOpen.launchInfo = includeReferrer ? launchInfo : null;
        // True until the first reset; when the referrer is left out it is always false.
        appOpen.firstLaunch = includeReferrer && !firstLaunchReported;
        appOpen.inviteChannels = new HashMap<>();
        appOpen.extraParams = new HashMap<>();
        return appOpen;
    }

    public static void setLaunchInfo(LaunchInfo info) {
        launchInfo = info;
    }

    public static void reset() {
        launchInfo = null;
        // After a successful sign-in the link and the first-start flag count as used.
        firstLaunchReported = true;
    }
}
